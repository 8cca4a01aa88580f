package prefs;

import app.prefs.AppSettings;

import jp.melnezo.app.ChildCareApp;

/**
 * Members injector of ChildCareApp: gives it the shared AppSettings.
 */
public final class ChildCareAppStorageInjector {
  private ChildCareAppStorageInjector() {
  }

  public static void injectStorage(ChildCareApp instance, AppSettings storage) {
    instance.setStorage(storage);
  }
}
