/*
 * Concrete FragmentAttachViewerBinding that maps the inflated tree into four slots and passes them
 * to the base constructor. Slot 0 is the root FrameLayout, and slots 1 to 3 are the content frame,
 * share button and close button. No variables are kept and executeBindings writes nothing to
 * views, so a binding pass only clears the dirty flags.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class FragmentShareViewerBindingImpl extends FragmentAttachViewerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentFrame, 1);
        sViewsWithIds.put(R.id.shareButton, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
    }
    // views
    private final android.widget.FrameLayout contentFrame2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentShareViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentShareViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: the close button from slot 3, the content
        // frame from slot 1 and the share button from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        // contentFrame2 is the root FrameLayout in slot 0, a different view from the inherited
        // contentFrame in slot 1.
        this.contentFrame2 = (android.widget.FrameLayout) bindings[0];
        this.contentFrame2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A non-zero value leaves a binding pending until executeBindings clears it.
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // reset all dirty flags in the block
            mDirtyFlags = 0;
        };
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
