/*
 * Abstract data binding for the fragment_payment_detail layout that exposes each view of interest
 * as a public final field. A subclass constructor gathers the views and passes them to the
 * protected constructor, which stores each one in its field. The static inflate overloads go
 * through ViewDataBinding.inflateInternal, which inflates the layout and returns the binding
 * created for it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class FragmentPaymentDetailBinding extends ViewDataBinding {
    public final LinearLayout additionalRowsLayout;

    public final ConstraintLayout additionalTotalLayout;

    public final TranslatableTextView additionalTotalValue;

    public final ConstraintLayout exemptionLayout;

    public final LinearLayout optionRowsLayout;

    public final ConstraintLayout optionTotalLayout;

    public final TranslatableTextView optionTotalValue;

    public final LinearLayout childcareRowsLayout;

    public final ConstraintLayout childcareTotalLayout;

    public final TranslatableTextView childcareTotalValue;

    public final LinearLayout exemptionRowsLayout;

    public final TranslatableButton paymentHistoryButton;

    public final ConstraintLayout paymentCardLayout;

    public final TextView paymentDetailChildView;

    public final TranslatableTextView paymentValue;

    public final TranslatableButton transitionToPaymentButton;

    public final ConstraintLayout mainLayout;

    /**
     * Arguments are matched by position only, and several neighbours share a type. Swapping two
     * ConstraintLayout or TranslatableTextView arguments would still compile but put views in the
     * wrong fields. For example, the first ConstraintLayout becomes exemptionLayout and the second
     * becomes mainLayout.
     */
    protected FragmentPaymentDetailBinding(Object paramObject, View paramView, int paramInt, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, LinearLayout paramLinearLayout1, ConstraintLayout paramConstraintLayout3, TranslatableTextView paramTranslatableTextView1, ConstraintLayout paramConstraintLayout4, LinearLayout paramLinearLayout2, ConstraintLayout paramConstraintLayout5, TranslatableTextView paramTranslatableTextView2, TextView paramTextView, LinearLayout paramLinearLayout3, TranslatableTextView paramTranslatableTextView3, TranslatableButton paramTranslatableButton1, LinearLayout paramLinearLayout4, ConstraintLayout paramConstraintLayout6, TranslatableTextView paramTranslatableTextView4, TranslatableTextView paramTranslatableTextView5, TranslatableButton paramTranslatableButton2) {
        // paramInt goes to ViewDataBinding as the number of observable local fields;
        // PaymentMainBinding passes 0.
        super(paramObject, paramView, paramInt);
        this.exemptionLayout = paramConstraintLayout1;
        this.mainLayout = paramConstraintLayout2;
        this.additionalRowsLayout = paramLinearLayout1;
        this.additionalTotalLayout = paramConstraintLayout3;
        this.additionalTotalValue = paramTranslatableTextView1;
        this.paymentCardLayout = paramConstraintLayout4;
        this.childcareRowsLayout = paramLinearLayout2;
        this.childcareTotalLayout = paramConstraintLayout5;
        this.childcareTotalValue = paramTranslatableTextView2;
        this.paymentDetailChildView = paramTextView;
        this.exemptionRowsLayout = paramLinearLayout3;
        this.exemptionTextView = paramTranslatableTextView3;
        this.paymentHistoryButton = paramTranslatableButton1;
        this.optionRowsLayout = paramLinearLayout4;
        this.optionTotalLayout = paramConstraintLayout6;
        this.optionTotalValue = paramTranslatableTextView4;
        this.paymentValue = paramTranslatableTextView5;
        this.transitionToPaymentButton = paramTranslatableButton2;
    }

    /**
     * Passes a null binding component to the four-argument overload.
     */
    public static FragmentPaymentDetailBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        DataBindingUtil.getDefaultComponent();
        return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, null);
    }

    /**
     * paramBoolean says whether the inflated view is attached to paramViewGroup. The cast succeeds
     * only if the binding created for fragment_payment_detail is a FragmentPaymentDetailBinding.
     */
    public static FragmentPaymentDetailBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean, Object paramObject) {
        return (FragmentPaymentDetailBinding) ViewDataBinding.inflateInternal(paramLayoutInflater, 
                R.layout.fragment_payment_detail, paramViewGroup, paramBoolean, paramObject);
    }

    /**
     * Declared after the methods, but like the others it is assigned once in the constructor. It
     * takes the TranslatableTextView that comes just before paymentHistoryButton in the argument
     * list.
     */
    public final TranslatableTextView exemptionTextView;
}
