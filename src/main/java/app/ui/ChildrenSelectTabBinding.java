/*
 * Concrete binding for the payment children select tab layout. mapBindings fills a five-slot array
 * from the root view, and the private constructor hands slots 1 to 4 to
 * PaymentChildrenSelectTabBinding while keeping slot 0 as the root. It holds one Job variable, set
 * through id 3, and binds no expressions. Its dirty flags therefore only track whether
 * executeBindings has run since the last invalidateAll.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

import kotlinx.coroutines.Job;

public class ChildrenSelectTabBinding extends PaymentChildrenSelectTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots: ChildrenPager to 1 (tabContainer), tab_layout to 2, divider1
     * to 3 and view_pager to 4. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ChildrenPager, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ChildrenSelectTabBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChildrenSelectTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is used. Since executeBindings() binds nothing, the bit only makes hasPendingBindings() report
                // pending work until executeBindings() runs.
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
        // unchanged.
        if (3 == variableId) {
            setViewModel((Job) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the inherited mViewModel without touching mDirtyFlags, so no rebind is requested.
     */
    public void setViewModel(@Nullable Job ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        // This layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
