package ui;

import android.app.Dialog;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a dialog to an activity's lifecycle: the dialog is dismissed when the activity is destroyed,
 * so it never outlives its window.
 */
public final class DelayUtils implements DefaultLifecycleObserver {
    private final Dialog dialog;

    public DelayUtils(Dialog dialog) {
        this.dialog = dialog;
    }

    public void attach(ComponentActivity activity) {
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
