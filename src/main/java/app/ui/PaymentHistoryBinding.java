/*
 * Data binding for a payment history layout with a ScrollView root. mapBindings fills four slots
 * from the static id map. The private constructor gives slots 3, 1 and 2, in that order, to
 * FragmentPaymentHistoryBinding and keeps slot 0, while mDirtyFlags tracks pending rebinds. No
 * variables or observed fields exist, so a binding pass only resets the flag.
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

public class PaymentHistoryBinding extends FragmentPaymentHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ScrollView mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Ids map to slots 1 to 3. Slot 0 is the root, hence the count of 4 given to mapBindings.
        sparseIntArray.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.paymentYearSelectButton, 2);
        sViewsWithIds.put(R.id.historyTableLayout, 3);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // No view is updated; clearing the flag makes hasPendingBindings return false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Both -1 and 1 count as pending.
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
        // No variable is stored, and every id is reported as accepted.
        return true;
    }

    public PaymentHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PaymentHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (ConstraintLayout) bindings[1], (TranslatableButton) bindings[2]);
        // Stays -1 until invalidateAll() sets it to 1. executeBindings() clears it to 0.
        this.mDirtyFlags = -1;
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        // Clearing the root's tag and calling setRootTag links this binding to its root view
        // before invalidateAll requests the first pass.
        scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
