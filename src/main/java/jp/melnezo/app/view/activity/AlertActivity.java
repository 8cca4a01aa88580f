/*
 * Shows a single blocking dialog chosen by the integer alertType extra, and finishes itself when a
 * button is pressed. The Update type lets the user open the store page or postpone. The
 * FunctionRestriction type uses fixed literal text instead of string resources and has one OK
 * button, which restarts the app at SplashActivity in a cleared task. Any other value builds a
 * dialog with no title, message or buttons. The dialog is kept in a field so onDestroy can dismiss
 * it.
 */
package jp.melnezo.app.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.apiclient.PlayServicesUtil;

import jp.melnezo.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public  class AlertActivity extends Hilt_AlertActivity {
    private AlertDialog alertDialog;

    /**
     * A missing intent or a missing extras bundle falls back to Update, which is 1. If the extras
     * exist but lack the key, Bundle.getInt returns 0, and 0 matches neither type.
     */
    protected final int getAlertType() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                return extras.getInt("alertType");
            }
        }
        return AlertType.Update.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int alertType = getAlertType();
        AlertActivity activity = this;
        if (alertType == AlertType.Update.getValue()) {
            builder.setTitle(R.string.msg_force_update_title);
            builder.setMessage(R.string.msg_force_update);
            // Because the dialog is not cancelable, back presses and outside touches do not close
            // it; only the buttons end the activity.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.update,
                (dialogInterface, i) ->
                    onPositiveClick(activity, dialogInterface, i));
            builder.setNegativeButton(R.string.later,
                (dialogInterface, i) ->
                    onNegativeClick(activity, dialogInterface, i));
        } else if (alertType == AlertType.FunctionRestriction.getValue()) {
            builder.setTitle("通知");
            builder.setMessage("権限変更があったためアプリを再起動します");
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                (dialogInterface, i) ->
                    onRestartClick(activity, dialogInterface, i));
        }

        AlertDialog dialog = builder.create();
        this.alertDialog = dialog;


        this.alertDialog.show();
    }
    private static final void onPositiveClick(AlertActivity activity, DialogInterface dialogInterface, int i) {
        PlayServicesUtil.helper.openStorePage(activity);
        dialogInterface.cancel();
        activity.finish();
    }
    private static final void onNegativeClick(AlertActivity activity, DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
    }
    private static final void onRestartClick(AlertActivity activity,  DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
        // SplashActivity starts on an empty back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        dialogInterface.cancel();
        activity.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.alertDialog.dismiss();
    }

    /**
     * Maps each alert kind to the int carried in the alertType extra: Update is 1 and
     * FunctionRestriction is 2.
     */
    public enum AlertType {
        Update(1), FunctionRestriction(2);

        private final int value;
        private static final EnumEntries entries;
        public final int getValue() {
            return this.value;
        }

        private AlertType(int value) {
            this.value = value;
        }

        static {
            entries = EnumEntriesKt.enumEntries(values());
        }
    }
}
