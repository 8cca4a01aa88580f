package ui;

import app.prefs.AppSettings;
import app.ui.DestinationSelectFragment;

/**
 * Members injector of DestinationSelectFragment: gives it the shared AppSettings.
 */
public final class DestinationSelectStorageInjector {
  private DestinationSelectStorageInjector() {
  }

  public static void injectStorage(DestinationSelectFragment instance, AppSettings storage) {
    instance.storage = storage;
  }
}
