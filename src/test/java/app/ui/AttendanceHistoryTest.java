/*
 * Walks the attendance history in the Japanese UI. It checks the answered notice's row, opens its
 * detail and sees it marked as read, cancels and then confirms a delete, and finally shows that a
 * failed delete still returns to the list. Each step relies on the screen the previous one left.
 * The server is stopped only inside a try whose finally restarts it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import org.junit.Test;

import app.apiclient.DataQueries;
import app.childcare.data.AttendanceModel;
import app.pager.SubjectCardBase;
import jp.melnezo.app.R;
import standin.server.NurseryServer;

/** The history, one notice with the nursery's response, and its deletion. */
public class AttendanceHistoryTest extends AttendanceTestBase {
    @Test
    public void responseIsShownAndReadThenDeletedAfterConfirm() {
        open(R.id.action_attendance);
        menu(R.id.action_history);
        ListView list = ((AttendanceListBinding) shown(AttendanceListFragment.class).getBinding()).listView;
        // Seed: notice 2 (both children, newest first), then notice 1 (one child, answered).
        rows(list, 3);
        // getView with a null convertView builds a fresh row. Its tag holds the SubjectCardBase
        // whose status text and icon are checked for row 2, the answered notice.
        SubjectCardBase row = (SubjectCardBase) ((View) list.getAdapter().getView(2, null, list)).getTag();
        assertEquals("確認済", row.statusText.getText().toString());
        assertEquals(View.VISIBLE, row.iconView.getVisibility());
        // The adapter item is kept so that the notice's read state can be looked up after it is
        // opened.
        AttendanceModel answered = (AttendanceModel) list.getAdapter().getItem(2);

        list.performItemClick(null, 2, 0);
        FragmentAttendanceDetailBinding detail = (FragmentAttendanceDetailBinding) shown(AttendanceDetailFragment.class).getBinding();
        assertEquals("山田 花子", detail.titleText.getText().toString());
        assertEquals("発熱", detail.memoText.getText().toString());
        assertEquals("確認済", detail.extraText.getText().toString());
        assertEquals("お大事になさってください。", detail.noteText.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.black), detail.detailCard.getCardBackgroundColor().getDefaultColor());
        // Opening the detail is what records the response as read.
        assertTrue(DataQueries.queries.findByOperator("=", answered.getAttendance().getId()).getHasReadResponse());

        // Cancelling the confirm keeps the notice.
        click(detail.backButton);
        answer(text(R.string.title_delete_attendance), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(main) instanceof AttendanceDetailFragment);

        click(detail.backButton);
        // Two dialogs in turn, the confirm and then the success message. After them the list
        // reloads with the deleted notice's row gone, from 3 rows to 2.
        ok(text(R.string.title_delete_attendance));
        ok(text(R.string.title_delete_attendance_success));
        // The list fragment is shown anew, so its binding is fetched again rather than reusing the
        // earlier list.
        list = ((AttendanceListBinding) shown(AttendanceListFragment.class).getBinding()).listView;
        rows(list, 2);

        // A failed delete closes the notice once its error is dismissed.
        list.performItemClick(null, 0, 0);
        detail = (FragmentAttendanceDetailBinding) shown(AttendanceDetailFragment.class).getBinding();
        NurseryServer.stop();
        try {
            click(detail.backButton);
            ok(text(R.string.title_delete_attendance));
            // With the server down the delete fails. The send-failed dialog is found by its text
            // and its positive button is pressed.
            click(((android.app.AlertDialog) dialogShowing(text(R.string.msg_send_failed))).getButton(DialogInterface.BUTTON_POSITIVE));
            shown(AttendanceListFragment.class);
        } finally {
            // Restarting in finally keeps the server up for the next test even if an assertion
            // above fails.
            serverUp();
        }
    }
}
