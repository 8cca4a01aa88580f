package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with one OK button (the settings screen shows the licence text with it).
 */
public class MessageDialog {
    private String message;

    public MessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
