/*
 * Pages through children for choosing contact destinations. The constructor reads the child list
 * once from the sorted records, keeping those that findFunctionsFor returns for the contact view
 * key. Each page is a DestinationSelectFragment for one child's id, linked back to the parent list
 * fragment. resetForDate stores the chosen day, empties the known fragment list and notifies the
 * pager, which then asks getItemPosition about each live page. setParentFragment should run before
 * any page is built, because getItem hands on whatever parentFragment holds at that moment.
 */
package app.pager;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.apiclient.DataQueries;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.ui.ContactChildrenSelectFragment;
import app.ui.DestinationSelectFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.DayRecord;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private DayRecord selectedDay;
    private List<ChildRecord> items;
    /**
     * Only membership matters: getItemPosition checks this list for each live page on every data
     * change.
     */
    private final ArrayList fragments = new ArrayList();
    private ContactChildrenSelectFragment parentFragment;

    public ScheduleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = FunctionItem.Companion.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.contact_view, FunctionItem.Level.Graduate);
    }

    /**
     * Both getters return the same live list, not a copy.
     */
    public final List<ChildRecord> getItems() {
        return this.items;
    }

    public final List<ChildRecord> getItemList() {
        return this.items;
    }

    public final void resetForDate(Date date, DayRecord selectedDay) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.selectedDay = selectedDay;
        // Clearing before the notify makes getItemPosition return -2 for every current page, so
        // every page is rebuilt.
        this.fragments.clear();
        this.notifyDataSetChanged();
    }

    public final void setSelectedDay(DayRecord selectedDay) {
        this.selectedDay = selectedDay;
    }

    public final void setParentFragment(ContactChildrenSelectFragment parentFragment) {
        Intrinsics.checkNotNullParameter(parentFragment, "parentFragment");
        this.parentFragment = parentFragment;
    }

    public int getCount() {
        return this.items.size();
    }

    public Fragment getItem(int position) {
        DestinationSelectFragment.Builder destinationSelectFragment =DestinationSelectFragment.Companion.builder();
        // getOrNull turns an out-of-range position into null, and that page then gets child id 0.
        ChildRecord m = (ChildRecord)CollectionsKt.getOrNull(this.items, position);
        DestinationSelectFragment fragment = destinationSelectFragment.setChildId(m != null ? m.getChildId() : 0L).build();
        fragment.setListFragment(this.parentFragment);
        return fragment;
    }

    // -1 keeps a known fragment, -2 makes the pager recreate it
    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return (CollectionsKt.contains(this.fragments, (Fragment)object)) ? -1 : -2;
    }

    public CharSequence getPageTitle(int position) {
        if (position >= 0 && position <=getCount()){
            String s =  ((ChildRecord)this.items.get(position)).getChildName();

            if (s == null) {
                s = "";
            }

            return s;
        }else{
            CharSequence seq = super.getPageTitle(position);
            if (seq == null) {
                seq = "";
            }

            return seq;
        }

    }

    /**
     * Hands no saved state to the pager.
     */
    public Parcelable saveState() {
        return null;
    }
}
