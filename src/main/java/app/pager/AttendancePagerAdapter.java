/*
 * Shows one attendance page per child. The constructor reads the child list once from the sorted
 * records, keeping those that findFunctionsFor returns for the attendance record key at the
 * Graduate level. Each page is an AttendDescendFragment keyed by that child's id, and the child's
 * name is its tab title.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.apiclient.DataQueries;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.ui.AttendDescendFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AttendancePagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private List items;

    public AttendancePagerAdapter(FragmentManager fm, Context context) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current mode, so only the visible page
        // reaches the resumed state.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Nothing in this class reloads the list afterwards, so the page count stays fixed for the
        // adapter's life.
        items = FunctionItem.Companion.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.attendance_record, FunctionItem.Level.Graduate);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A negative position is passed through as the id itself; otherwise the child at that
        // position supplies its id.
        AttendDescendFragment fragment = AttendDescendFragment.Companion.builder()
                .setCategoryId(position < 0 ? position : ((ChildRecord)this.items.get(position)).getChildId()).build();


        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < 0 || position > this.getCount()) {
            CharSequence seq = super.getPageTitle(position);
            if (seq == null) {
                seq = "";
            }

            return seq;
        } else {
            String text = ((ChildRecord)this.items.get(position)).getChildName();
            if (text == null) {
                text = "";
            }

            return text;
        }
    }
}
