/*
 * Drives the children setup screen end to end. openSetup marks the terms agreed and waits for the
 * start flow to open ChildrenActivity. openForm opens the form through the action menu, and signIn
 * fills the access code and password through each field's input dialog, then submits. The tests
 * then wait for the result dialogs and check the child table in the app's database. A successful
 * sign-in shows a dialog that the test confirms, and only then does it wait for ChildrenFragment
 * to list the new row.
 */
package jp.melnezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import app.dialog.InputDialogFragment;
import app.ui.ChildFormFragment;
import app.ui.ChildrenFragment;
import jp.melnezo.app.view.activity.ChildrenActivity;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.SplashActivity;

/** The children setup: register by access code and password, sign out, start the app. */
public class ChildrenTest extends AppTestBase {
    /**
     * With the agreement already stored, the start flow is expected to skip the terms, so next
     * waits for ChildrenActivity instead of TermsActivity.
     */
    private static ChildrenActivity openSetup() {
        ChildCareApp.shared.getStorage().setAgreed(true);
        startApp();
        return next(ChildrenActivity.class);
    }

    /**
     * The add menu item puts the form in the container, and idling the main looper lets that
     * fragment transaction commit before screen reads the container.
     */
    private static ChildFormFragment openForm(ChildrenActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_add);
        shadowOf(Looper.getMainLooper()).idle();
        return (ChildFormFragment) screen(activity);
    }

    // Types into a field's input dialog and submits it.
    private static void enter(ChildFormFragment form, int rowId, String value) {
        // Clicking a row adds an InputDialogFragment to the form's child fragments. The reduce
        // keeps the last one, so a dialog left from an earlier field is skipped, and get throws if
        // none was added.
        click(form.requireView().findViewById(rowId));
        DialogFragment input = (DialogFragment) form.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InputDialogFragment).reduce((a, b) -> b).get();
        Dialog dialog = input.requireDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.value)).setText(value);
        click(dialog.findViewById(R.id.complete));
    }

    /**
     * The server answers asynchronously, so callers follow this with dialogShowing rather than
     * checking the result at once.
     */
    private static void signIn(ChildFormFragment form, String code, String password) {
        enter(form, R.id.access_code_container, code);
        enter(form, R.id.password_container, password);
        click(form.requireView().findViewById(R.id.register1));
    }

    /**
     * Looks only at the direct children of the shown fragment's root view and returns the first
     * ListView among them.
     */
    private static ListView list(ChildrenActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) screen(activity).requireView();
        for (int i = 0; ; i++) if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
    }

    @Test
    public void wrongPasswordIsRefusedThenTheChildIsRegisteredAndTheAppStarts() {
        ChildrenActivity activity = openSetup();
        ChildFormFragment form = openForm(activity);
        signIn(form, "A1001", "wrong");
        dialogShowing(text(R.string.msg_sign_in_failed));
        // A count of zero shows that the refused sign-in stored no child.
        assertEquals(0, ChildCareApp.shared.getDatabase().selectFromChildModel().count());

        signIn(form, "A1001", "pw1001");
        AlertDialog done = (AlertDialog) dialogShowing(text(R.string.msg_sign_in_success));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // The && short-circuits, so list is called only once the container holds ChildrenFragment
        // and not while the form still shows.
        waitUntil("the list", () -> screen(activity) instanceof ChildrenFragment && list(activity).getCount() == 1);
        requireText(list(activity), "山田 花子");

        // Starting from the setup screen opens MainActivity, and by then the signed-in child's
        // functions are stored as six rows.
        click(activity.findViewById(R.id.start_app));
        next(MainActivity.class);
        assertEquals(6, ChildCareApp.shared.getDatabase().selectFromFunctionsModel().count());
    }

    @Test
    public void signingOutRemovesTheChildAndRestartsTheApp() {
        ChildrenActivity activity = openSetup();
        signIn(openForm(activity), "A1002", "pw1002");
        click(((AlertDialog) dialogShowing(text(R.string.msg_sign_in_success))).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the list", () -> screen(activity) instanceof ChildrenFragment && list(activity).getCount() == 1);

        ListView list = list(activity);
        // The long click on row 0 is delivered first, so the fragment knows which row the sign-out
        // applies to, because the RoboMenuItem below is built from the item id alone.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Fragment children = screen(activity);
        children.onContextItemSelected(new RoboMenuItem(R.id.action_sign_out));
        AlertDialog done = (AlertDialog) dialogShowing(text(R.string.msg_sign_out_success_reload));
        // The child is already removed while the dialog is showing, before its button is pressed.
        assertEquals(0, ChildCareApp.shared.getDatabase().selectFromChildModel().count());
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming restarts the start flow at SplashActivity, and the setup activity finishes.
        next(SplashActivity.class);
        assertTrue(activity.isFinishing());
    }
}
