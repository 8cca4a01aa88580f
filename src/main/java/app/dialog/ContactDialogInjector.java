/*
 * Assigns the given AppSettings straight to a ContactPdfPromDialog's public storage field.
 */
package app.dialog;

import app.prefs.AppSettings;

public abstract class ContactDialogInjector {
    public static void injectStorage(ContactPdfPromDialog target, AppSettings storage) {
        target.storage = storage;
    }
}
