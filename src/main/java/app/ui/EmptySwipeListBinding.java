package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

import app.prefs.DateViewsKt;

import kotlinx.coroutines.Deferred;

/**
 * Binds the message tab screen to its loading job. The view slots are 0 root frame, 1 list, 2
 * empty view and 3 swipe refresh layout.
 */
public class EmptySwipeListBinding extends MessageTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    }

    private final android.widget.FrameLayout rootFrame;

    /**
     * Starts with every bit set, and the invalidateAll() call in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public EmptySwipeListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmptySwipeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (jp.melnezo.app.common.utils.translated.TranslatableTextView) bindings[2]
            , (android.widget.ListView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Only the list and the root are reset here. Slots 2 and 3 come from sViewsWithIds
        // instead.
        this.listView.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (3 == variableId) {
            setLoadingJob((Deferred<Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoadingJob(@Nullable Deferred<Integer> LoadingJob) {
        // No dirty bit is set, so a new job does not make executeBindings() bind the list again.
        this.loadingJob = LoadingJob;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so bits set by another thread
            // during binding survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The list bindings are applied only after a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
                DateViewsKt.setEmptyViewOf(this.listView, this.emptyView);
                DateViewsKt.setCardAdapter(this.listView, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
