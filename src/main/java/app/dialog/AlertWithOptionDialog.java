/*
 * Shows a dialog recommending an app update, with three tappable views: one only closes it, one
 * closes it and turns off future update dialogs in AppSettings, and one closes it and opens the
 * app's Play Store page. The layout is inflated through data binding, wrapped by a plain
 * AlertDialog, and each click closes the dialog before doing its other work. onDismiss resets
 * TermsChecker's shared dialog-shown flag to false, whichever action closed the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import org.jetbrains.annotations.NotNull;

import jp.melnezo.app.R;

import app.apiclient.TermsChecker;
import app.databinding.DialogAlertWithOptionBinding;
import app.prefs.AppSettings;

public class AlertWithOptionDialog extends HiltAlertDialogBase {
    private DialogAlertWithOptionBinding binding;

    private Dialog createDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The instanceof check turns a missing or non-ViewGroup view into a null parent;
        // attachToRoot is false, so the view gets its parent only when setView adds it to the
        // dialog.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_alert_with_option, (getView() instanceof ViewGroup) ? (ViewGroup) getView() : null, false);
        // The inflater was built from getContext(), which the Hilt base wraps, so AppSettings gets
        // that same wrapped context.
        final AppSettings storage = new AppSettings(layoutInflater.getContext());
        // The generic binding views are reused as action buttons here: positiveButton, messageText
        // and valueEdit each get a label and a click handler, and extraText and extraLabel are
        // hidden.
        binding.positiveButton.setText("あとで");
        binding.messageText.setText("あとで（以降表示しない）");
        binding.extraText.setVisibility(View.GONE);
        binding.valueEdit.setText("Google Playストアへ");

        binding.positiveButton.setOnClickListener(v -> dismiss());
        binding.messageText.setOnClickListener(v -> {
            dismiss();
            // The setting is written after dismiss() and persists, unlike the per-dialog state.
            storage.setShouldShowUpdateDialog(false);
        });
        binding.extraLabel.setVisibility(View.GONE);
        binding.valueEdit.setOnClickListener(v -> {
            dismiss();
            try {
                // The market: URI only opens if a store app can handle it; otherwise
                // ActivityNotFoundException falls through to the web URL below.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.melnezo.app")));
            } catch (android.content.ActivityNotFoundException anfe) {
                // No store app installed: open the store page in a browser
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.melnezo.app")));
            }
        });

        binding.updateMessage.setText("ご利用のアプリは最新バージョンではありません。最新バージョンへのアップデートをおすすめいたします。");
        View view = binding.getRoot();

        final Dialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        dialog.setOnShowListener(di -> {
            // NOP
        });
        return dialog;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return createDialog();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is shared static state, so every dismissal path clears it here.
        TermsChecker.Companion.getDialogShown().set(false);
    }

}
