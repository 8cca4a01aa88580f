/*
 * Binds the destination pager layout: a static id table maps a linear layout, tab strip and view
 * pager to slots 1 to 3 of the array that mapBindings fills, with slot 0 holding the root
 * ConstraintLayout. The only variable, id 3, is stored as the destination Job. executeBindings
 * writes nothing to views and only clears the dirty flags, so hasPendingBindings turns false after
 * each rebind.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.melnezo.app.R;

import kotlinx.coroutines.Job;

public class DestinationPagerBinding extends BaseDestinationBinding {
    private static final ViewDataBinding.IncludedLayouts bindingInfo = null;
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.DestinationPager, 1);
        viewIdMap.put(R.id.tab_layout_destination, 2);
        viewIdMap.put(R.id.view_pager_destination, 3);
    }

    public DestinationPagerBinding(DataBindingComponent dataBindingComponent, View view) {
        // 4 is the slot count: the root plus the three mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, bindingInfo, viewIdMap));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Any other variable id is refused with false, which tells ViewDataBinding the variable is
        // unknown to this layout.
        if (3 != i) {
            return false;
        }
        setDestination((Job) obj);
        return true;
    }

    public void setDestination(Job attendanceViewModel) {
        this.destination = attendanceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    private DestinationPagerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[1], (TabLayout) objArr[2], (ViewPager) objArr[3]);
        // All bits start dirty; invalidateAll then narrows them to 2 and requests a rebind.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
