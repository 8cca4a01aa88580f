/*
 * Writes an AppSettings reference into a ChildrenFragment's storage field.
 */
package app.ui;

import app.prefs.AppSettings;

public abstract class StorageFieldInjector {

  public static void injectStorage(ChildrenFragment instance, AppSettings storage) {
    instance.storage = storage;
  }

}
