/*
 * Binding implementation for the message tab layout that extends AttendanceListBinding.
 * mapBindings fills a 4-slot array whose slots 2 and 3 come from the id table, with slot 1 holding
 * the list view and slot 0 the root FrameLayout; the constructor clears the tags of the list and
 * root afterwards. Bit 0x2 of the dirty flags drives executeBindings, which sets the list's empty
 * view from title and its checkable adapter to null.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlinx.coroutines.Deferred;

import app.prefs.DateViewsKt;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class MessageTabBindingImpl extends AttendanceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is not in this table, yet the constructor reads the list view from it and clears
        // its tag.
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mboundView0;

    public MessageTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TranslatableTextView) bindings[2]
                , (ListView) bindings[1]
                , (SwipeRefreshLayout) bindings[3]
        );
        this.listView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted, as a Deferred of Integer stored in attendanceList; any
        // other id returns false and stores nothing.
        if (3 == variableId) {
            setAttendanceList((Deferred<Integer>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttendanceList(@Nullable Deferred<Integer> AttendanceList) {
        this.attendanceList = AttendanceList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one locked step, so a rebind requested during the update
        // sets fresh bits rather than being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, 0x2 & 0x2 is nonzero and both calls run;
        // setAttendanceList sets no bit, so a later pass with flags 0 skips them.
        if ((dirtyFlags & 0x2L) != 0) {
            DateViewsKt.setEmptyViewOf(this.listView, this.title);
            DateViewsKt.setCheckableAdapter(this.listView, null);
        }
    }
}
