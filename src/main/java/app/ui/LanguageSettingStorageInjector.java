/*
 * Assigns AppSettings directly into a LanguageSettingFragment's public storage field.
 */
package app.ui;

import app.prefs.AppSettings;

public abstract class LanguageSettingStorageInjector {

  public static void injectStorage(LanguageSettingFragment instance, AppSettings storage) {
    instance.storage = storage;
  }

}
