/*
 * Assigns the given ChildCareApp instance straight to an InputDialogFragment's appBean field.
 */
package app.dialog;

import jp.melnezo.app.ChildCareApp;

public abstract class SettingsDialogFieldInjector {
    public static void injectSettings(InputDialogFragment target, ChildCareApp settings) {
        target.appBean = settings;
    }
}
