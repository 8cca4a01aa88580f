/*
 * Concrete binding for the attend-descend tab layout. A static table maps view ids to slots in an
 * 11-entry array that mapBindings fills from the root view. The private constructor hands those
 * slots to the superclass, registers the included list binding and marks everything dirty. Each
 * executeBindings pass then clears the dirty bits under the lock, sets up the list adapter on the
 * first pass after an invalidation, and forwards the pass to the included binding.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.pager.AttendDescendItemBinding;
import app.prefs.DateViewsKt;
import kotlinx.coroutines.Job;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public class AttendDescendTabBindingImpl extends AttendDescendTabBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 0, the root, holds one include; its binding is inflated from
        // adapter_attend_descend_list and stored in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, new String[] { "adapter_attend_descend_list" }, new int[] { 2 }, new int[] { R.layout.adapter_attend_descend_list });
        // Slots 3 to 10 are found by view id; slot 1, the list view, has no entry here, and the
        // constructor clears its tag and the root's afterwards.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.monthBackButton, 3);
        viewsWithIds.put(R.id.headerCenter, 4);
        viewsWithIds.put(R.id.yearSelectButton, 5);
        viewsWithIds.put(R.id.monthSelectButton, 6);
        viewsWithIds.put(R.id.monthPrevButton, 7);
        viewsWithIds.put(R.id.divider1, 8);
        viewsWithIds.put(R.id.divider2, 9);
        viewsWithIds.put(R.id.swipe_refresh_layout, 10);
    }

    // views
    private final ConstraintLayout rootLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock so that a concurrent invalidateAll sets
        // its bits for the next pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only on the first binding after invalidateAll()
        if ((dirtyFlags & 0x4L) != 0) {
            // After invalidateAll the flags are 0x4, and 0x4 & 0x4 is non-zero, so this runs; a
            // later pass that finds the flags at 0 skips it.
            DateViewsKt.setDefaultAdapter(this.listView, null);
        }
        // The included binding is executed on every pass, whether or not this binding's own bits
        // were set.
        ViewDataBinding.executeBindingsOn(this.adapterAttendDescendList);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so the flag word holds exactly 0x4 after the call.
            this.dirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so hasPendingBindings keeps reporting true
        // until both have run.
        this.adapterAttendDescendList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work for this one.
        if (this.adapterAttendDescendList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        // Id 3 is the only variable this binding accepts; any other id returns false and leaves
        // the state unchanged.
        case 3 :
            setViewModel((Job) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(Job ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    public AttendDescendTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the 11-slot array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private AttendDescendTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot the id table assigned it, for example slot 10 is the
        // swipe layout and slot 1 the list view; the 1 is the local field count.
        super(bindingComponent, root, 1
            , (View) bindings[8]
            , (View) bindings[9]
            , (LinearLayout) bindings[4]
            , (AttendDescendItemBinding) bindings[2]
            , (ListView) bindings[1]
            , (TranslatableButton) bindings[3]
            , (TranslatableButton) bindings[7]
            , (TranslatableButton) bindings[6]
            , (SwipeRefreshLayout) bindings[10]
            , (TranslatableButton) bindings[5]
        );

        // Registers the included binding as a child of this one.
        setContainedBinding(this.adapterAttendDescendList);
        this.listView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Must come after the field assignments, because invalidateAll reaches
        // adapterAttendDescendList and requests a rebind.
        invalidateAll();
    }
    /**
     * Field initialisers run before the constructor body, so invalidateAll there replaces this -1
     * with 0x4.
     */
    private long dirtyFlags = -1L;
}
