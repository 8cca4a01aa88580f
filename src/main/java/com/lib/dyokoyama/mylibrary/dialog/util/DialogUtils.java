/*
 * Static helpers that build and immediately show standard AlertDialogs and ProgressDialogs. The
 * show overloads lead into two full versions, one taking strings and one taking string resource
 * IDs. In the string version, a null or empty string leaves out that title, message or button; in
 * the ID version, a zero ID does the same. The input-dialog helpers put a caller-supplied EditText
 * under a title, with fixed Ok and Cancel buttons. The progress helpers return the shown dialog so
 * the caller can update or dismiss it.
 */
package com.lib.dyokoyama.mylibrary.dialog.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lib.dyokoyama.mylibrary.R;

public class DialogUtils {

    public static void show(Context context, String title, String message){
        // Uses the literal label OK and no cancel button; with a null listener, the button only
        // closes the dialog.
        show(context, title, message, "OK", null, null, null);
    }

    public static void show(Context context, int titleId, int messageId){
        // Takes the OK label from the library's dialog_ok resource; passing 0 as the cancel ID
        // leaves that button out.
        show(context, titleId, messageId, R.string.dialog_ok, null, 0, null);
    }

    public static void show(Context context, String title, String message,
                             String ok, DialogInterface.OnClickListener okClickListener){
        show(context, title, message, ok, okClickListener, null, null);
    }

    public static void show(Context context, int titleId, int messageId,
                             int okId, DialogInterface.OnClickListener okClickListener){
        show(context, titleId, messageId, okId, okClickListener, 0, null);
    }

    /**
     * Each part is added only when present, so show(ctx, null, "Saved", "OK", l, "", null) gives
     * an untitled dialog with one positive button.
     */
    public static void show(Context context, String title, String message,
                             String ok, DialogInterface.OnClickListener okClickListener,
                             String cancel, DialogInterface.OnClickListener cancelClickListener){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title != null && !title.equals("")){
            builder.setTitle(title);
        }
        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }
        if (ok != null && !ok.equals("")) {
            builder.setPositiveButton(ok, okClickListener);
        }
        if (cancel != null  && !cancel.equals("")) {
            builder.setNegativeButton(cancel, cancelClickListener);
        }
        // Nothing is returned, so the caller cannot dismiss this dialog directly.
        builder.create().show();
    }

    public static void show(Context context, int titleId, int messageId,
                            int okId, DialogInterface.OnClickListener okClickListener,
                            int cancelId, DialogInterface.OnClickListener cancelClickListener){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A zero ID means the part is omitted, since no valid resource ID is 0.
        if (titleId != 0){
            builder.setTitle(titleId);
        }
        if (messageId != 0) {
            builder.setMessage(messageId);
        }
        if (okId != 0) {
            builder.setPositiveButton(okId, okClickListener);
        }
        if (cancelId != 0) {
            builder.setNegativeButton(cancelId, cancelClickListener);
        }
        builder.create().show();
    }

    /**
     * The labels are fixed and Cancel has no listener, so it only closes the dialog;
     * okClickListener must read the EditText itself, and that EditText must not already have a
     * parent.
     */
    public static void showInputDialog(Context context, String title, EditText editText, DialogInterface.OnClickListener okClickListener){
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("Ok", okClickListener)
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * The same dialog, with the title given as a resource ID.
     */
    public static void showInputDialog(Context context, int titleId, EditText editText, DialogInterface.OnClickListener okClickListener){
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(titleId)
                .setView(editText)
                .setPositiveButton("Ok", okClickListener)
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * A null title or message is skipped; the dialog cannot be cancelled by the back key or an
     * outside touch, so the caller must dismiss the returned instance.
     */
    public static ProgressDialog showProgress(Context context, String title, String message){
        final ProgressDialog progress = new ProgressDialog(context);

        if (title != null) {
            progress.setTitle(title);
        }
        if (message != null) {
            progress.setMessage(message);
        }
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    /**
     * Delegates with the spinner style; unlike the three-argument versions, this one is
     * cancellable and passes a null title or message straight through.
     */
    public static ProgressDialog showProgress(Context context, String title, String message, DialogInterface.OnCancelListener onCancelListener){
        return showProgress(context, ProgressDialog.STYLE_SPINNER, title, message, onCancelListener);
    }

    public static ProgressDialog showProgress(Context context, int titleId, int messageId){
        final ProgressDialog progress = new ProgressDialog(context);

        if (titleId != 0) {
            progress.setTitle(titleId);
        }
        if (messageId != 0) {
            // The message ID is resolved to a string first; a zero ID skips the message.
            progress.setMessage(context.getString(messageId));
        }
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    /**
     * The only overload that sets a style, such as ProgressDialog.STYLE_HORIZONTAL for a bar;
     * cancelling calls onCancelListener, which may be null.
     */
    public static ProgressDialog showProgress(Context context, int progressStyle, String title, String message, DialogInterface.OnCancelListener onCancelListener) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(progressStyle);
        progress.setTitle(title);
        progress.setMessage(message);
        progress.setIndeterminate(false);
        progress.setCancelable(true);

        progress.setOnCancelListener(onCancelListener);

        progress.show();
        return progress;
    }
}
