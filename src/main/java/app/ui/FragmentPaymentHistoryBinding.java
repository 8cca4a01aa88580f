/*
 * Abstract data binding for the fragment_payment_history layout, holding its root LinearLayout, a
 * ConstraintLayout and paymentYearSelectButton, with inflate overloads that go through
 * ViewDataBinding.inflateInternal.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class FragmentPaymentHistoryBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;

    public final TranslatableButton paymentYearSelectButton;

    public final LinearLayout rootLayout;

    /**
     * Fields are filled by position: the LinearLayout goes to rootLayout, the ConstraintLayout to
     * contentLayout, then the button.
     */
    protected FragmentPaymentHistoryBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout, ConstraintLayout paramConstraintLayout, TranslatableButton paramTranslatableButton) {
        super(paramObject, paramView, paramInt);
        this.rootLayout = paramLinearLayout;
        this.contentLayout = paramConstraintLayout;
        this.paymentYearSelectButton = paramTranslatableButton;

    }

    /**
     * Delegates with a null binding component.
     */
    public static FragmentPaymentHistoryBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        DataBindingUtil.getDefaultComponent();
        return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, null);
    }

    /**
     * The cast holds only if the binding created for fragment_payment_history is this type;
     * paramBoolean controls attaching to paramViewGroup.
     */
    public static FragmentPaymentHistoryBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject) {
        return (FragmentPaymentHistoryBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, 
                R.layout.fragment_payment_history, paramViewGroup, paramBoolean, paramObject);
    }
}
