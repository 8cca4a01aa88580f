package app.ui;

import kotlin.text.StringsKt;

public abstract class DecimalStringKt {
  /**
   * Returns the result of StringsKt.replace directly, with no null or empty check here.
   */
  public static final String replaceCommaWithDot(final String $this$replaceCommaWithDot) {
    return StringsKt.replace($this$replaceCommaWithDot, ',', '.', false);
  }
}
