/*
 * Writes an AppSettings reference into a TermsFragment's storage field.
 */
package app.ui;

import app.prefs.AppSettings;

public abstract class SettingsStorageInjector {

  public static void injectStorage(TermsFragment instance, AppSettings storage) {
    instance.storage = storage;
  }

}
