/*
 * Checks the monthly attendance record: one tab per signed-in child, the day rows of the current
 * month, stepping back a month, and refusing a year after the current one. The tab pages are child
 * fragments created after the screen opens, and the month data loads in the background, so the
 * checks wait rather than read at once. Two helpers read a row's binding from its view tag and
 * search a dialog's view tree for its NumberPicker.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.pager.AttendDescendItemBinding;
import jp.melnezo.app.R;

/** The monthly record per child, month by month, a future year refused. */
public class AttendanceRecordTest extends AttendanceTestBase {
    @Test
    public void monthsOfTheFirstChildAndAFutureYearFallsBackToToday() {
        DescendListFragment tabs = (DescendListFragment) open(R.id.action_attend_descend);
        BaseTabBinding pager = (BaseTabBinding) tabs.getBinding();
        // Both children, by name: 山田 次郎 (102) first.
        assertEquals(2, pager.tabLayout.getTabCount());
        assertEquals("山田 次郎", pager.tabLayout.getTabAt(0).getText().toString());
        // Pages are added asynchronously; calling get(0) on the fragment list before they exist
        // would throw.
        waitUntil("pages", () -> !tabs.getChildFragmentManager().getFragments().isEmpty());
        AttendDescendTabBinding month = (AttendDescendTabBinding) ((AttendDescendFragment) tabs.getChildFragmentManager().getFragments().get(0)).getBinding();
        Calendar now = Calendar.getInstance();
        ListView list = month.listView;
        // There is one row per day, so the count is the length of the current month, for example
        // 30 in a 30-day month.
        rows(list, now.getActualMaximum(Calendar.DAY_OF_MONTH));
        // This month, day 1: times and a temporary leave.
        AttendDescendItemBinding day1 = row(list, 0);
        assertEquals("08:50～15:00", day1.dateText.getText().toString());
        assertEquals("13:00～14:00", ((TextView) day1.timeContainer.getChildAt(0)).getText().toString());
        // The test expects monthPrevButton to be disabled on the month first shown.
        assertFalse(month.monthPrevButton.isEnabled());

        click(month.monthBackButton);
        // Moving to day 1 before subtracting a month keeps the date inside the previous month, so
        // getActualMaximum reads that month's length.
        Calendar last = (Calendar) now.clone();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        rows(list, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Row 1 is day 2 of last month; waiting for its text covers the reload after the button
        // press.
        waitUntil("last month", () -> "欠席".equals(row(list, 1).dateText.getText().toString()));

        // A year after this one is refused: the record goes back to this month.
        click(month.yearSelectButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's picker is found by walking its decor view and is set to next year.
        picker(dialog.getWindow().getDecorView()).setValue(now.get(Calendar.YEAR) + 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("toast", () -> "未来の年を選択したため、今日の年月を表示します。".equals(ShadowToast.getTextOfLatestToast()));
        // Calendar.MONTH is zero-based, hence the +1: for May, 4 + 1 gives "5月 ▽".
        waitUntil("this month", () -> (now.get(Calendar.MONTH) + 1 + "月 ▽").equals(month.monthSelectButton.getText().toString()));
        assertEquals(now.get(Calendar.YEAR) + "年 ▽", month.yearSelectButton.getText().toString());
        rows(list, now.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * A freshly built row carries its binding as the view's tag.
     */
    private static AttendDescendItemBinding row(ListView list, int position) {
        return (AttendDescendItemBinding) list.getAdapter().getView(position, null, list).getTag();
    }

    /**
     * Depth-first search that returns the first NumberPicker found, or null if the tree has none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
