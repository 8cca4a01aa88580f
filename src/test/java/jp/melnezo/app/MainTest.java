package jp.melnezo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import app.ui.AttendanceFragment;
import app.ui.AttendanceListFragment;
import app.ui.ChildQrFragment;
import app.ui.ContactChildrenSelectFragment;
import app.ui.DescendListFragment;
import app.ui.MessageListFragment;
import app.ui.PaymentChildrenSelectFragment;
import app.ui.SettingFragment;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.ToolbarActivityBinding;

/** A4: the main screen: the first screen by the functions' levels, the drawer, back. */
public class MainTest extends AppTestBase {
    @Test
    public void restrictedQrStartsOnTheMessagesAndHidesItsDrawerItem() {
        // A1002's QR function is for graduates only (level 2).
        MainActivity main = startSignedIn("A1002", "pw1002");
        assertTrue(screen(main) instanceof MessageListFragment);
        assertFalse(((ToolbarActivityBinding) main.getBinding()).navigationView.getMenu().findItem(R.id.action_qr).isVisible());
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndBackLeaves() {
        MainActivity main = startSignedIn("A1001", "pw1001");
        assertTrue(screen(main) instanceof ChildQrFragment);
        Object[][] items = {
            {R.id.action_attendance, AttendanceFragment.class}, {R.id.action_message, MessageListFragment.class},
            {R.id.action_payment, PaymentChildrenSelectFragment.class}, {R.id.action_attend_descend, DescendListFragment.class},
            {R.id.action_contact, ContactChildrenSelectFragment.class}, {R.id.action_setting, SettingFragment.class},
            {R.id.action_qr, ChildQrFragment.class}};
        for (Object[] item : items) {
            Fragment shown = openFromDrawer(main, (Integer) item[0]);
            assertTrue(item[1] + " for its item", ((Class<?>) item[1]).isInstance(shown));
        }
        // A screen opened from a drawer screen goes back to it; the drawer screen itself leaves.
        openFromDrawer(main, R.id.action_attendance);
        shadowOf(main).clickMenuItem(R.id.action_history);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof AttendanceListFragment);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main) instanceof AttendanceFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
