/*
 * Hilt member-injection entry point; HiltAlertDialogBase.inject casts its component to this and
 * calls it once.
 */
package app.dialog;

public interface AlertWithOptionDialogInjector {
    void injectAlertDialog(AlertWithOptionDialog alertWithOptionDialog);
}
