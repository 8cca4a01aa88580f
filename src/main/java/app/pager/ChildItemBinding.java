/*
 * Binds the child row layout with no data variables. It looks up the views once, passes them to
 * the parent's fields, and keeps one dirty flag that shows whether the framework still has a bind
 * pending. ChildrenAdapter fills the text.
 */
package app.pager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.melnezo.app.R;

public class ChildItemBinding extends ChildItemBase {
    @SuppressWarnings("FieldCanBeLocal")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("FieldCanBeLocal")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout rootLayout;

    public ChildItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 is the root in slot 0 plus the two registered ids in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ChildItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (child_name) becomes childNameText and slot 1 (nursery_name) becomes
        // nurseryNameText. The arguments must follow the parent constructor's order.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.nursery_name, 1);
        sViewsWithIds.put(R.id.child_name, 2);
    }

    /**
     * Nonzero at start, so hasPendingBindings stays true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        // Returns true for any id and stores nothing.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
