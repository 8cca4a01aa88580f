/*
 * Concrete ContactInputBinding for a layout whose root is a ConstraintLayout. Its seven mapped
 * views are a scroll view, a container, a draft bar layout, a create layout and three
 * TranslatableButtons. The views are mapped into eight slots and handed to the base constructor;
 * no variables are kept and executeBindings writes nothing to views, so a binding pass only resets
 * the dirty flags.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class FragmentDraftBindingImpl extends ContactInputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indexes per view id; with the root at slot 0, this gives the 8 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_info_schroll, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.draft_bar_layout, 3);
        sViewsWithIds.put(R.id.draftBarButton, 4);
        sViewsWithIds.put(R.id.createLayout, 5);
        sViewsWithIds.put(R.id.draft, 6);
        sViewsWithIds.put(R.id.release, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentDraftBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot table, so bindings[4] is the draftBarButton view and bindings[3]
        // is the draft bar layout; the argument order must match ContactInputBinding's
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (jp.melnezo.app.common.utils.translated.TranslatableButton) bindings[6]
            , (jp.melnezo.app.common.utils.translated.TranslatableButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (jp.melnezo.app.common.utils.translated.TranslatableButton) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value marks a pending binding until executeBindings sets it back to
                // 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // reset all dirty flags in the block
            mDirtyFlags = 0;
        };
    }
}
