/*
 * Concrete binding for a contact layout that declares no variables. The public constructor lets
 * ViewDataBinding.mapBindings collect the layout's views into a ten-slot array. The private
 * constructor hands those slots, cast to their widget types, to the ContactInfoBinding
 * constructor. After that the only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under the object's lock.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class ContactDraftBinding extends ContactInfoBinding {
    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        // Maps view ids to slots of the array built by ViewDataBinding.mapBindings. Slot 0 is not listed here, and the
        // constructor reads it as a LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_info_constraint_layout, 1);
        sViewsWithIds.put(R.id.contact_info_schroll, 2);
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.noneContactText, 4);
        sViewsWithIds.put(R.id.draft_bar_layout, 5);
        sViewsWithIds.put(R.id.draftBarButton, 6);
        sViewsWithIds.put(R.id.createLayout, 7);
        sViewsWithIds.put(R.id.copy, 8);
        sViewsWithIds.put(R.id.create, 9);
    }

    public ContactDraftBinding(DataBindingComponent bindingComponent, View paramView) {
        // The count 10 covers slot 0 plus slots 1 to 9 from sViewsWithIds; an id added at slot 10
        // would need this raised.
        this(bindingComponent, paramView, ViewDataBinding.mapBindings(bindingComponent, paramView, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Sets the dirty bit before calling requestRebind(), so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        } 
        requestRebind();
    }

    /**
     * Stores nothing and reports true for every id and value.
     */
    public boolean setVariable(int paramInt, Object paramObject) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }

    /**
     * There are no binding expressions, so running the bindings comes down to clearing every dirty
     * bit.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        } 
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true; 
            return false;
        } 
    }

    private ContactDraftBinding(DataBindingComponent bindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Arguments follow the ContactInfoBinding constructor's order, not slot order, so slots 8
        // and 9 come before 7. Each cast must match the widget at that id in the layout, or it
        // throws ClassCastException.
        super(bindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[1], (LinearLayout)paramArrayOfObject[0], (ScrollView)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[3], (TranslatableButton)paramArrayOfObject[8], (TranslatableButton)paramArrayOfObject[9], (LinearLayout)paramArrayOfObject[7], (TranslatableButton)paramArrayOfObject[6], (LinearLayout)paramArrayOfObject[5], (TranslatableTextView)paramArrayOfObject[4]);
        // All bits start set until invalidateAll() replaces them with the single pending bit.
        this.mDirtyFlags = -1L;
        // Clears headerLayout's tag, then setRootTag links the root view to this binding.
        // invalidateAll runs only after the views are stored, so the rebind it requests sees them.
        this.headerLayout.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }
}
