/*
 * A pager adapter that builds one QR page per child record, in list order, and titles each page
 * with the child's name.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.childcare.data.ChildRecord;
import app.ui.QrFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChildrenPagerAdapter extends FragmentPagerAdapter {
    private final List<ChildRecord> children;

    public ChildrenPagerAdapter(FragmentManager fm, List<ChildRecord> children) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed.
        super(fm, 1);
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(children, "children");
        this.children = children;
    }

    public long getItemId(int position) {
        // Inside the list the child's id becomes the item id. FragmentPagerAdapter keys cached
        // fragments by it, so position 0 holding child id 42 reuses the fragment tagged 42. Past
        // the list end, the position itself is the id.
        if (this.children.size() <= position) {
            return (long) position;
        }
        return this.children.get(position).getChildId();
    }

    public String getPageTitle(int position) {
        // Only an empty list is guarded, so otherwise position must lie within the list.
        if (this.children.isEmpty()) {
            return "";
        }
        return this.children.get(position).getChildName();
    }

    public int getCount() {
        return this.children.size();
    }

    public Fragment getItem(int position) {
        return QrFragment.Companion4.builder().setChildId(this.children.get(position).getChildId())
                .setTitle(this.getPageTitle(position)).setPageId(position).build();
    }
}
