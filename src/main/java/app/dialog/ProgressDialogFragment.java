/*
 * Shows a large spinner in a transparent, undimmed AlertDialog that cannot be cancelled, and
 * optionally calls a callback when it appears. setOnShowListener stores a Kotlin function that the
 * dialog's own show listener forwards to. show catches any exception from the normal show and adds
 * the fragment with a commit that tolerates state loss.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public class ProgressDialogFragment extends DialogFragment {
    private DialogInterface.OnShowListener showListener;

    public void setOnShowListener(@NotNull Function1 l) {
        // The stored listener is read only when the show event fires, so it can be set at any time
        // before the dialog appears.
        showListener = dialog -> l.invoke(dialog);
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Set on the fragment, so back presses and touches outside do not close the dialog; it
        // must be dismissed in code.
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge));
        Dialog dlg = builder.create();
        if (dlg.getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the spinner is visible.
            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (dlg.getWindow() != null) {
            // A dim amount of 0 leaves the screen behind the spinner undarkened.
            dlg.getWindow().setDimAmount(0);
        }
        dlg.setOnShowListener(dialog -> {
            if (showListener != null)
                showListener.onShow(dialog);
        });
        return dlg;
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            // Showing failed: add the fragment through a transaction of its own
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // A commit that allows state loss can still run after the host has saved its state;
            // the added fragment may then be missing when that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }
}
