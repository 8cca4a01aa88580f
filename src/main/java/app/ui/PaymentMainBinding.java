/*
 * Concrete binding for the payment detail layout with no variables. The public constructor has
 * mapBindings collect 19 slots: slot 0 holds the LinearLayout kept as mboundView0, and slots 1 to
 * 18 hold the ids in sViewsWithIds. The private constructor passes these, cast, to
 * FragmentPaymentDetailBinding in that constructor's argument order. mDirtyFlags, guarded by the
 * object's lock, is set by invalidateAll and cleared by executeBindings.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class PaymentMainBinding extends FragmentPaymentDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    /**
     * Slot 0 of the mapped views; the base class has no field for it.
     */
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.paymentHistoryButton, 2);
        sViewsWithIds.put(R.id.paymentCardLayout, 3);
        sViewsWithIds.put(R.id.paymentDetailChildView, 4);
        sViewsWithIds.put(R.id.paymentValue, 5);
        sViewsWithIds.put(R.id.transitionToPaymentButton, 6);
        sViewsWithIds.put(R.id.exemptionLayout, 7);
        sViewsWithIds.put(R.id.paymentExemptionRowsLayout, 8);
        sViewsWithIds.put(R.id.paymentExemptionTextView, 9);
        sViewsWithIds.put(R.id.paymentChildcareTotalLayout, 10);
        sViewsWithIds.put(R.id.paymentChildcareTotalValue, 11);
        sViewsWithIds.put(R.id.paymentChildcareRowsLayout, 12);
        sViewsWithIds.put(R.id.paymentOptionTotalLayout, 13);
        sViewsWithIds.put(R.id.paymentOptionTotalValue, 14);
        sViewsWithIds.put(R.id.paymentOptionRowsLayout, 15);
        sViewsWithIds.put(R.id.paymentAdditionalTotalLayout, 16);
        sViewsWithIds.put(R.id.paymentAdditionalTotalValue, 17);
        sViewsWithIds.put(R.id.paymentAdditionalRowsLayout, 18);
    }

    public PaymentMainBinding(DataBindingComponent bindingComponent, View paramView) {
        // 19 is slot 0 plus the 18 mapped ids; an id added at slot 19 means raising it.
        this(bindingComponent, paramView, ViewDataBinding.mapBindings(bindingComponent, paramView, 19, sIncludes, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        } 
        requestRebind();
    }

    /**
     * Stores nothing and reports true for any id.
     */
    public boolean setVariable(int paramInt, Object paramObject) {
        return true;
    }

    /**
     * There are no observable fields, so nothing here triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, executing the bindings only clears the pending flags.
     */
    protected void executeBindings() {

        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        } 
    }

    /**
     * Reports pending work from invalidateAll() until executeBindings() resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true; 
            return false;
        } 
    }

    private PaymentMainBinding(DataBindingComponent bindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Each slot goes to the base parameter for its view: slot 7 (exemptionLayout) comes first
        // and slot 1 (mainLayout) second. paymentExemptionRowsLayout in slot 8 becomes
        // exemptionRowsLayout. A cast that disagrees with the layout's widget throws
        // ClassCastException.
        super(bindingComponent, paramView, 0, (ConstraintLayout)paramArrayOfObject[7], (ConstraintLayout)paramArrayOfObject[1], (LinearLayout)paramArrayOfObject[18], (ConstraintLayout)paramArrayOfObject[16], (TranslatableTextView)paramArrayOfObject[17], (ConstraintLayout)paramArrayOfObject[3], (LinearLayout)paramArrayOfObject[12], (ConstraintLayout)paramArrayOfObject[10], (TranslatableTextView)paramArrayOfObject[11], (TextView)paramArrayOfObject[4], (LinearLayout)paramArrayOfObject[8], (TranslatableTextView)paramArrayOfObject[9], (TranslatableButton)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[15], (ConstraintLayout)paramArrayOfObject[13], (TranslatableTextView)paramArrayOfObject[14], (TranslatableTextView)paramArrayOfObject[5], (TranslatableButton)paramArrayOfObject[6]);
        // All bits start set until invalidateAll() narrows them to the single pending bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)paramArrayOfObject[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        // invalidateAll comes last, so the requested rebind sees every stored view.
        this.mboundView0.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }
}
