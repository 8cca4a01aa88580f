/*
 * Member-injection entry point that takes an InputDialogFragment to fill.
 */
package app.dialog;

public interface SettingsDialogInjector {
    void injectSettingsDialog(InputDialogFragment inputDialogFragment);
}
