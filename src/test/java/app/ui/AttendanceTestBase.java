package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.view.activity.MainActivity;

/** What the attendance tests share: both seed children signed in, the menu, dialogs, lists. */
abstract class AttendanceTestBase extends AppTestBase {
    protected MainActivity main;

    protected Fragment open(int drawerItem) {
        main = startSignedIn("A1001", "pw1001", "A1002", "pw1002");
        return openFromDrawer(main, drawerItem);
    }

    /** The screen in the container once it is of this type. */
    protected <T extends Fragment> T shown(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen(main)) && screen(main).isResumed());
        return type.cast(screen(main));
    }

    protected void menu(int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog showing this text. */
    protected static void answer(String text, int button) {
        Dialog dialog = dialogShowing(text);
        click(((AlertDialog) dialog).getButton(button));
    }

    protected static void ok(String text) {
        answer(text, DialogInterface.BUTTON_POSITIVE);
    }

    protected static void rows(ListView list, int count) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }
}
