/*
 * Supplies the payment detail pages, one per entry of a sorted query filtered for the payment
 * function at Graduate level. Each page is built for the adapter's current date. setDate changes
 * the date for pages built afterwards. Each detail fragment gets this adapter as its tab
 * navigator, and reload and selectItem pass calls on to the parent fragment. Because of that,
 * setParentFragment must be called before either reload or selectItem.
 */
package app.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.apiclient.DataQueries;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.ui.PaymentChildrenSelectFragment;
import app.ui.PaymentDetailFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DatePagerAdapter extends FragmentStatePagerAdapter {
    private final Context context;
    private final ArrayList fragments;
    /**
     * Evaluated once when the adapter is built. Later changes to the stored data are not seen.
     */
    private List items = FunctionItem.Companion.findFunctionsFor(DataQueries.queries.findAllSorted(), FunctionItem.Key.payment, FunctionItem.Level.Graduate);

    public PaymentChildrenSelectFragment parentFragment;
    private Date date = new Date();

    public DatePagerAdapter(FragmentManager fm, Context context) {
        // Behavior 1 resumes only the current page's fragment.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.fragments = new ArrayList();
    }

    public final PaymentChildrenSelectFragment getParentFragment() {
        PaymentChildrenSelectFragment paymentChildrenSelectFragment = this.parentFragment;
        if (paymentChildrenSelectFragment != null) {
            return paymentChildrenSelectFragment;
        }
        // Throws here, so the return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("parentFragment");
        return null;
    }

    public final void reload() {
        getParentFragment().showDetailFragment();
    }

    public final void setDate(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
    }

    public final void setParentFragment(PaymentChildrenSelectFragment paymentChildrenSelectFragment) {
        Intrinsics.checkNotNullParameter(paymentChildrenSelectFragment, "<set-?>");
        this.parentFragment = paymentChildrenSelectFragment;
    }

    public final void selectItem(int position) {
        getParentFragment().setSelectedIndex(position);
    }

    public int getCount() {
        return items.size();
    }

    public Fragment getItem(int position) {
        // getOrNull yields null for an out-of-range position, and the page is then built with
        // child id 0.
        ChildRecord child = (ChildRecord) CollectionsKt.getOrNull(items, position);
        PaymentDetailFragment fragment = PaymentDetailFragment.Companion.builder()
                .childId(child != null ? child.getChildId() : 0L)
                .date(date).tabId(position).build();
        // Gives the page a back-reference so it can call reload or selectItem.
        fragment.setTabNavigator(this);
        return fragment;
    }

    public int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "object");
        // Fragments held in the list keep their page. Any other is reported as POSITION_NONE, so
        // notifyDataSetChanged makes the ViewPager destroy and rebuild it, and the rebuilt page
        // then picks up the current date.
        if (CollectionsKt.contains(fragments, (Fragment) object)) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
        return PagerAdapter.POSITION_NONE;
    }

    public CharSequence getPageTitle(int position) {
        CharSequence node;
        // Each item is read as a ChildRecord for its name. Outside the range, the superclass title
        // is used, and null becomes an empty string.
        if (position >= 0 && position < getCount()) {
            String obj = ((ChildRecord) items.get(position)).getChildName();
            node = obj == null ? "" : obj;
        } else {
            CharSequence obj = super.getPageTitle(position);
            node = obj == null ? "" : obj;
        }
        return node;
    }
}
