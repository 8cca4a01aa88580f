package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.view.activity.MainActivity;

/**
 * What the attendance tests share: both seed children signed in, the app in Japanese as the
 * nursery's parents use it, the menu, dialogs and lists.
 */
@Config(qualifiers = "ja-rJP")
abstract class AttendanceTestBase extends AppTestBase {
    protected MainActivity main;

    /**
     * Android creates the manifest's InitializationProvider when the process starts, which starts
     * ProcessLifecycleOwner (the monthly record loads on its ON_START); Robolectric creates a
     * provider only on first use. Once started it stays with the first test's activities.
     */
    @Before
    public void startProcessLifecycle() {
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(InitializationProvider.class, "jp.melnezo.app.androidx-startup");
        }
    }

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
