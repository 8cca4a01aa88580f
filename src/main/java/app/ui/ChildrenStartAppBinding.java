/*
 * Concrete binding for fragment_children that fills ChildrenBinding from a five-slot view array
 * and binds static content once per invalidation. invalidateAll sets bit 0x2 and requests a
 * rebind. executeBindings then snapshots and clears the flags under the lock; if 0x2 was set, it
 * writes the first_msg HTML into the title, makes the title the list's empty view and binds the
 * list. The ChildRecord variable, accepted through id 4, is only stored.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

import app.childcare.data.ChildRecord;

import app.prefs.DateViewsKt;
import util.ListViewBindings;

public class ChildrenStartAppBinding extends ChildrenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only label and start_app are mapped by id. Slots 1 and 2, the title and the list, are
        // the views executeBindings writes to, and the constructor clears their tags after
        // mapping.
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.start_app, 4);
    }

    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public ChildrenStartAppBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChildrenStartAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 1 is titleText, 3 labelText, 2 childrenListView and 4 startButton,
        // matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (jp.melnezo.app.common.utils.translated.TranslatableTextView) bindings[1]
            , (jp.melnezo.app.common.utils.translated.TranslatableTextView) bindings[3]
            , (android.widget.ListView) bindings[2]
            , (jp.melnezo.app.common.utils.translated.TranslatableButton) bindings[4]
            );
        this.titleText.setTag(null);
        this.childrenListView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Id 4 maps to the record; every other id returns false.
        if (4 == variableId) {
            setChildrenViewModel((ChildRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildrenViewModel(@Nullable ChildRecord ChildrenViewModel) {
        // Stores the record only. No dirty bit is set, so executeBindings() does not run again for a new record.
        this.mChildrenViewModel = ChildrenViewModel;
    }

    @Override
    protected void executeBindings() {
        // For example, right after construction the snapshot is 0x2, so all three bindings run. A
        // second call with no invalidateAll in between sees 0 and does nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title doubles as the list's empty view; both are bound once after invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
                DateViewsKt.setHtmlText(this.titleText, this.titleText.getResources().getString(R.string.first_msg));
                DateViewsKt.setEmptyViewOf(this.childrenListView, this.titleText);
                // The list is bound with null, so executeBindings() never passes the record to the list.
                ListViewBindings.bindList(this.childrenListView, null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
