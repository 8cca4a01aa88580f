/*
 * Static helper that assigns an AppSettings value to a fragment's storage field.
 */
package app.ui;

import app.prefs.AppSettings;

public abstract class PropertyBinder {
  public static void setValue(final ContactChildrenSelectFragment instance, final AppSettings value) {
    instance.storage = value;
  }
}
