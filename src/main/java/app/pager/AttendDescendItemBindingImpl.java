/*
 * Binds the attendance row layout without any data variables. It maps the layout's views once,
 * hands three of them to the parent's fields and keeps only a dirty flag, so the binding framework
 * can tell when a rebind is pending. All text and colors are set by the adapter, not here.
 */
package app.pager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class AttendDescendItemBindingImpl extends AttendDescendItemBinding {
    @SuppressWarnings("FieldCanBeLocal")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("FieldCanBeLocal")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    public AttendDescendItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 4 covers the root in slot 0 plus the three ids registered in the static
        // block, whose values give their slots in the bindings array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AttendDescendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (attend_descend_date) becomes dateText, slot 1 (day) becomes titleText and slot 2
        // (hollow_date) becomes timeContainer. A slot changed in the static block must be changed
        // here too.
        super(bindingComponent, root, 0, (TranslatableTextView) bindings[3], (TranslatableTextView) bindings[1], (LinearLayout) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.day, 1);
        sViewsWithIds.put(R.id.hollow_date, 2);
        sViewsWithIds.put(R.id.attend_descend_date, 3);
    }

    /**
     * Starts at -1, which is nonzero, so a fresh binding reports pending work until
     * executeBindings sets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
