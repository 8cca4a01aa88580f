/*
 * Member-injection entry point; HiltContactDialogBase.inject casts its component to this and calls
 * it once.
 */
package app.dialog;

public interface ContactPdfPromDialogInjector {
    void injectContactDialog(ContactPdfPromDialog contactPdfPromDialog);
}
