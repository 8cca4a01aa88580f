package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslateUtils;

/** A notice for both children from the drawer, after the form's own checks. */
public class AttendanceNoticeTest extends AttendanceTestBase {
    @Test
    public void missingFieldsWarnThenTheNoticeIsSentAndListed() {
        open(R.id.action_attendance);
        click(main.findViewById(R.id.create));
        AttendanceFormFragment form = shown(AttendanceFormFragment.class);
        AttendanceFormBinding binding = (AttendanceFormBinding) form.getBinding();
        assertEquals(2, binding.optionList.getCount());

        // Nothing chosen: the form says what is missing and marks the category row.
        click(main.findViewById(R.id.send_attendance));
        ok(text(R.string.msg_child_is_empty) + System.lineSeparator() + text(R.string.msg_message_is_empty));
        assertEquals(View.VISIBLE, binding.imageTwo.getVisibility());

        binding.optionList.performItemClick(null, 0, 0);
        binding.optionList.performItemClick(null, 1, 0);
        pick(R.id.message_container, 0);
        assertEquals("欠席", binding.selectedText.getText().toString());
        // Row 0 of the reasons is "un_select", then the category's reasons by sort order.
        pick(R.id.reason_container, 2);
        assertEquals("通院", binding.footerText.getText().toString());

        click(main.findViewById(R.id.date_to_container));
        click(shown(DateSelectFragment.class).getView().findViewById(R.id.today));
        menu(R.id.action_accept);
        shown(AttendanceFormFragment.class);
        assertEquals(new SimpleDateFormat(text(R.string.date_format_ja), TranslateUtils.Companion.getInstance().getLocale()).format(new Date()), binding.reasonText.getText().toString());

        click(main.findViewById(R.id.comment_container));
        ((FragmentInputTextBinding) shown(InputTextFragment.class).getBinding()).inputField.setText("病院に寄ります");
        menu(R.id.action_accept);
        shown(AttendanceFormFragment.class);
        assertEquals("病院に寄ります", binding.titleText.getText().toString());

        click(main.findViewById(R.id.send_attendance));
        assertEquals(View.GONE, binding.imageTwo.getVisibility());
        ok(text(R.string.msg_send_attendance_success));
        shown(AttendanceFragment.class);

        // The history: the two seed notices (three rows) and one row per child of this one.
        menu(R.id.action_history);
        rows(((AttendanceListBinding) shown(AttendanceListFragment.class).getBinding()).listView, 5);

        // The copy form starts from the notice just sent.
        main.onBackPressed();
        click(shown(AttendanceFragment.class).getView().findViewById(R.id.copy));
        AttendanceFormBinding copy = (AttendanceFormBinding) shown(AttendanceFormFragment.class).getBinding();
        assertEquals("欠席", copy.selectedText.getText().toString());
        assertEquals(2, copy.optionList.getCheckedItemCount());
    }

    /** Opens a category or reason list from the form and picks a row. */
    private void pick(int row, int position) {
        click(main.findViewById(row));
        ListView list = ((ItemListBinding) shown(CategoryListFragment.class).getBinding()).listView;
        list.performItemClick(null, position, 0);
        shown(AttendanceFormFragment.class);
    }
}
