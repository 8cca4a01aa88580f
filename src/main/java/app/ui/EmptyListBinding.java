/*
 * Concrete binding for a FrameLayout that holds a list view and an empty-state text view. After
 * mapBindings fills three slots, the private constructor passes slot 2 (the empty view) and slot 1
 * (the list) to ItemListBinding and keeps slot 0 as the container. Its only binding work is one
 * call that links the list to its empty view, and that call runs whenever the invalidation bit is
 * set.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

import app.prefs.DateViewsKt;

public class EmptyListBinding extends ItemListBinding {

    private static final ViewDataBinding.IncludedLayouts bindingIncludes;

    private static final SparseIntArray bindingViewIds;
    private long dirtyFlags;

    private final FrameLayout container;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        bindingIncludes = includes;
        SparseIntArray sparseIntArray = new SparseIntArray();
        bindingViewIds = sparseIntArray;
        // Only the empty view is found by id; slots 0 and 1 are filled from the views' binding
        // tags.
        sparseIntArray.put(R.id.empty, 2);
    }

    public EmptyListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, bindingIncludes, bindingViewIds));
    }

    private EmptyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (ListView) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the tag that mapBindings used to locate the list, and the same is done for the
        // container below.
        this.listView.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.container = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a rebind requested while this method
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only construction and invalidateAll set bit 1, so the link is made on the first bind and
        // again after each invalidateAll; setVariable never sets it.
        if ((dirtyFlags & 1) != 0) {
            DateViewsKt.setEmptyViewOf(this.listView, this.emptyView);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
