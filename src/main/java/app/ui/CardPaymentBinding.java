/*
 * Concrete data binding for a card payment layout that only locates views. mapBindings fills a
 * 20-slot array from the root using the static id map, and the private constructor hands those
 * views to the PaymentBinding superclass in that superclass's parameter order. The dirty-flag
 * methods track whether a rebind is pending. No variables or observed fields are bound, so
 * executeBindings only clears the flag. The static initializer fills the id map before any
 * constructor can read it.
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
import jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class CardPaymentBinding extends PaymentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public CardPaymentBinding(DataBindingComponent component, View root) {
        // The count of 20 covers slot 0, the root LinearLayout, plus indexes 1 to 19 from
        // sViewsWithIds. mapBindings finds each mapped view under root and stores it at its
        // number; for example, the view with id cardNumberText lands in bindings[10].
        this(component, root, ViewDataBinding.mapBindings(component, root, 20, sIncludes, sViewsWithIds));
    }
    private CardPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the first
        // is slot 10 (cardNumberText) and the last is slot 15 (securityForm). Renumbering an id in

        // the static map changes which view each cast receives.
        super(bindingComponent, root, 0
            , (TranslatableTextView) bindings[10]
            , (ConstraintLayout) bindings[9]
            , (TranslatableButton) bindings[8]
            , (TranslatableTextInputLayout) bindings[17]
            , (TranslatableTextInputLayout) bindings[16]
            , (TranslatableTextView) bindings[10]
            , (TranslatableButton) bindings[18]
            , (TranslatableButton) bindings[19]
            , (TranslatableTextInputLayout) bindings[14]
            , (TranslatableTextView) bindings[6]
            , (TranslatableTextView) bindings[6]
            , (TranslatableTextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (TranslatableTextView) bindings[3]
            , (TranslatableTextView) bindings[7]
            , (TextView) bindings[4]
            , (TranslatableButton) bindings[12]
            , (TranslatableTextView) bindings[11]
            , (TranslatableTextInputLayout) bindings[15]
            );
        // -1 marks everything dirty until invalidateAll() sets it to 1. executeBindings() clears it to 0.
        this.mDirtyFlags = -1L;
        // Slot 0 holds the root LinearLayout. Clearing its tag and then calling setRootTag
        // attaches this binding to the root view, so the binding can be found from that view.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag to 1 and requests a rebind, so a new binding reports pending
        // bindings until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags in this class holds the instance lock, so invalidateAll,
        // hasPendingBindings and executeBindings see one another's writes.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, whether it is the initial -1 or the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored, and every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the superclass was given a count of 0, so no change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {

        synchronized(this) {
            // Nothing is pushed to views. Resetting the flag to 0 is the whole binding pass and
            // makes hasPendingBindings return false.
            mDirtyFlags = 0x0L;
        }
    }

    static {
        // Keys are view ids and values are slot indexes in the bindings array. Every index must
        // stay below the 20 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 1);
        sViewsWithIds.put(R.id.paymentCardLayout, 2);
        sViewsWithIds.put(R.id.monthView, 3);
        sViewsWithIds.put(R.id.paymentChildView, 4);
        sViewsWithIds.put(R.id.paymentValue, 5);
        sViewsWithIds.put(R.id.linkUrl1, 6);
        sViewsWithIds.put(R.id.linkUrl2, 7);
        sViewsWithIds.put(R.id.cardInfoButton, 8);
        sViewsWithIds.put(R.id.cardFormLayout, 9);
        sViewsWithIds.put(R.id.cardNumberText, 10);
        sViewsWithIds.put(R.id.cardExpireText, 11);
        sViewsWithIds.put(R.id.cardRegistButton, 12);
        sViewsWithIds.put(R.id.linearLayout, 13);
        sViewsWithIds.put(R.id.expireForm, 14);
        sViewsWithIds.put(R.id.securityForm, 15);
        sViewsWithIds.put(R.id.cardNoForm, 16);
        sViewsWithIds.put(R.id.cardNameForm, 17);
        sViewsWithIds.put(R.id.paymentDetailButton, 18);
        sViewsWithIds.put(R.id.cardSubmitButton, 19);
    }
}
