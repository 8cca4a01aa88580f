/*
 * Data binding for a layout whose root is a ScrollView holding one LinearLayout. mapBindings fills
 * two slots, the private constructor passes slot 1 to LinearContainerBinding and keeps slot 0, and
 * mDirtyFlags records whether a rebind is pending. Nothing is bound to views, so a binding pass
 * only clears the flag.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class ContainerLayoutBinding extends LinearContainerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and is set to 1 by invalidateAll(). executeBindings() clears it to 0, and hasPendingBindings() reports whether it is
     * non-zero. Every access holds the instance lock.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        // Maps the container view id to slot 1. Slot 0 is the root, which is why mapBindings is
        // given 2 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.container, 1);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are updated here; clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Nothing is stored, and every variable id is reported as set.
        return true;
    }

    public ContainerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContainerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        this.mDirtyFlags = -1;
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        // Clearing the root's tag and then calling setRootTag ties this binding to the root view.
        // invalidateAll runs last, moving the flag from -1 to 1 and requesting a rebind.
        scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, since a count of 0 was passed to super, so nothing triggers a
        // rebind.
        return false;
    }
}
