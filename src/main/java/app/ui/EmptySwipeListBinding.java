package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

import jp.melnezo.app.R;

import app.prefs.DateViewsKt;

import viewmodel.AttendanceViewModel;

/**
 * Binds the list screen to an AttendanceViewModel. The view slots are 0 root frame, 1 list, 2
 * empty view and 3 swipe refresh layout.
 */
public class EmptySwipeListBinding extends MessageTabBinding {

    private static final i_2.i_3 sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    }

    private final android.widget.FrameLayout rootFrame;

    /**
     * Starts with every bit set, and the A() call in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public EmptySwipeListBinding(f_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, i_2.D(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmptySwipeListBinding(f_2 bindingComponent, View root, Object[] bindings) {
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
        I(root);
        A();
    }

    @Override
    public void A() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        G();
    }

    @Override
    public boolean y() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean J(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the binding
        // untouched.
        if (3 == variableId) {
            setViewModel((AttendanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AttendanceViewModel ViewModel) {
        // No dirty bit is set, so a new view model does not make n() bind the list again.
        this.viewModel = ViewModel;
    }

    @Override
    protected void n() {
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
                DateViewsKt.bindListView(this.listView, null);
        }
    }
}
