/*
 * Drives two dialog paths in an AppCompatActivity. DialogUtils.show builds and shows an
 * AlertDialog from string resources, found afterwards through ShadowDialog. DialogFragmentBase is
 * shown through the fragment manager, and the main looper is idled after showing and after
 * clicking so the queued fragment transactions run. The click must reach the callback and then
 * remove the fragment.
 */
package com.lib.dyokoyama.mylibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lib.dyokoyama.mylibrary.R;
import com.lib.dyokoyama.mylibrary.dialog.base.DialogFragmentBase;
import com.lib.dyokoyama.mylibrary.dialog.interfaces.DialogCallback;
import com.lib.dyokoyama.mylibrary.dialog.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** One-call dialogs and the custom dialog fragment with OK / Cancel / close buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogTest {

    @Test
    public void showLabelsOkFromTheLibraryStrings() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Only a title and a message are passed. The positive button's "OK" comes from the
        // library's own strings, and the negative button is hidden.
        DialogUtils.show(activity, R.string.bluetooth_un_support_title, R.string.bluetooth_un_support_message);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theDialogFragmentShowsItsTitleAndReportsTheButtonPressed() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<String> pressed = new ArrayList<>();
        DialogFragmentBase fragment = DialogFragmentBase.newInstance();
        fragment.setTitle("Absence");
        fragment.setDialogCallback(new DialogCallback() {
            public void onOk(View v) { pressed.add("ok"); }
            public void onCancel(View v) { pressed.add("cancel"); }
            public void onClose(View v) { pressed.add("close"); }
        });
        fragment.show(activity.getSupportFragmentManager(), "dialog");
        // The show transaction runs on the main looper, so getDialog returns the dialog only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertEquals("Absence", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Clicking OK must call onOk alone, not onCancel or onClose.
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The dismissal is also queued, so the tag lookup and isShowing are checked only after the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ok"), pressed);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(dialog.isShowing());
    }
}
