/*
 * Shows a promotion dialog with a close button and a checkbox that, when checked, turns off a
 * show-contact-pdf-prom setting in AppSettings. A static promptShown flag, reached through the
 * Companion, is shared by every instance and cleared whenever one of these dialogs is dismissed.
 * Hilt fills the storage field during attach, and onCreate then replaces it with a new AppSettings
 * built from the fragment's context.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import org.jetbrains.annotations.NotNull;

import javax.inject.Inject;

import jp.melnezo.app.R;

import app.databinding.DialogContactPdfPromBinding;
import app.prefs.AppSettings;

public class ContactPdfPromDialog extends HiltContactDialogBase {
    /**
     * Static, so one value covers the whole process rather than one fragment.
     */
    private static boolean promptShown;

    public static final class Companion {
        private Companion() {
        }

        public final boolean isPromptShown() {
            return promptShown;
        }

        public final void setPromptShown(final boolean promptShown) {
            ContactPdfPromDialog.promptShown = promptShown;
        }

    }

    public static final Companion Companion = new Companion();
    private DialogContactPdfPromBinding binding;

    private Dialog createDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_contact_pdf_prom, (getView() instanceof ViewGroup) ? (ViewGroup) getView() : null, false);

        binding.positiveButton.setOnClickListener(v -> dismiss());
        // The setting is the inverse of the checkbox: checking stores false and unchecking stores
        // true again. getStorage() is read at click time, so it uses whatever instance storage
        // holds then.
        binding.storageCheckbox.setOnCheckedChangeListener((compoundButton, checked) -> getStorage().setShowContactPdfProm(!checked));

        View view = binding.getRoot();

        // The dialog is built from getContext(), which the Hilt base returns as its wrapped
        // context.
        final Dialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        dialog.setOnShowListener(di -> {
            // NOP
        });
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach has injected, so this assignment replaces the injected
        // AppSettings.
        setStorage(new AppSettings(requireContext()));
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return createDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from the close button or any other path.
        Companion.setPromptShown(false);
    }

    /**
     * Public so ContactDialogInjector and generated code can assign it directly.
     */
    @Inject
    public AppSettings storage;

    public final AppSettings getStorage() {
        return storage;
    }

    public final void setStorage(AppSettings appSettings) {
        this.storage = appSettings;
    }
}
