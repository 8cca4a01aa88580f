/*
 * Member-injection entry point that takes a ConfirmDialogFragment to fill.
 */
package app.dialog;

public interface ConfirmDialogInjector {
    void injectConfirmDialog(ConfirmDialogFragment confirmDialogFragment);
}
