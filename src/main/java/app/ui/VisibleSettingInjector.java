/*
 * Assigns the given AppSettings to the fragment's storage field.
 */
package app.ui;

import app.prefs.AppSettings;

public abstract class VisibleSettingInjector {
    public static void setStorage(VisibleSettingFragment $this, AppSettings storage) {
        $this.storage = storage;
    }
}
