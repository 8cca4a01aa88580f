package jp.melnezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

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
import standin.server.NurseryServer;

/** The main screen: the first screen by the functions' levels, the drawer, back. */
public class MainTest extends AppTestBase {
    @Test
    public void restrictedQrStartsOnTheMessagesAndHidesItsDrawerItem() {
        // A1002's QR function is for graduates only (level 2).
        MainActivity main = startSignedIn("A1002", "pw1002");
        assertTrue(screen(main) instanceof MessageListFragment);
        assertFalse(((ToolbarActivityBinding) main.getBinding()).navigationView.getMenu().findItem(R.id.action_qr).isVisible());
    }

    @Test
    public void openingTheDrawerShowsTheUnreadCounts() {
        // A fresh stand-in, whose notice list no other test has fetched (which marks replies seen).
        NurseryServer.stop();
        serverUp();
        MainActivity main = startSignedIn("A1001", "pw1001");
        ToolbarActivityBinding binding = (ToolbarActivityBinding) main.getBinding();
        // The toolbar's drawer toggle, as a tap on it; Robolectric draws no frames, so the drawer's
        // slide is stepped as a frame would. Seed: messages 2, 3 and 5 are unread by child 101,
        // and its notice 1 has a reply not yet seen.
        for (int i = 0; i < binding.toolbar.getChildCount(); i++) {
            if (binding.toolbar.getChildAt(i) instanceof ImageButton) click(binding.toolbar.getChildAt(i));
        }
        waitUntil("message count", () -> {
            binding.drawerLayout.computeScroll();
            return "3".equals(badge(binding, R.id.action_message));
        });
        assertEquals("1", badge(binding, R.id.action_attendance));
    }

    private static String badge(ToolbarActivityBinding binding, int itemId) {
        return String.valueOf(((TextView) binding.navigationView.getMenu().findItem(itemId).getActionView()).getText());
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
