package app.ui;

import sb.n_2;

public abstract class DecimalStringKt {
  /**
   * Returns the result of n_2.C directly, with no null or empty check here.
   */
  public static final String replaceCommaWithDot(final String $this$replaceCommaWithDot) {
    return n_2.C($this$replaceCommaWithDot, ',', '.', false, 4, null);
  }
}
