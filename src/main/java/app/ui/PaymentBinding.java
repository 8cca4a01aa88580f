/*
 * Abstract data binding for fragment_payment that only stores views: nineteen public final fields
 * filled once by the protected constructor, with no variables or setters. Inflation goes through
 * ViewDataBinding.inflateInternal, with the layout id written as
 * jp.melnezo.app.R.layout.fragment_payment. The three-argument inflate passes a null component to
 * the four-argument one, whose result is cast to this type. Callers reach the payment form's input
 * layouts, buttons and labels through these fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of fragment_payment as final fields, each set once by the constructor. By
 * type there are eight TranslatableTextView, four TranslatableButton, four
 * TranslatableTextInputLayout, one ConstraintLayout, one LinearLayout and one plain TextView
 * (errorText). amountHint and methodText hold the same views as titleText and methodLayout.

 */
public abstract class PaymentBinding extends ViewDataBinding {

    /**
     * Fields are declared in the constructor's parameter order, not in screen order, so a new
     * field must be added at the matching position in both places.
     */
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton cardInfoButton;
    /**
     * amountLayout, cardNameLayout, expiryLayout and securityCodeLayout share one type, so only
     * their constructor positions tell them apart.
     */
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout amountLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout cardNameLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView amountHint;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton paymentDetailButton;
    /**
     * cardInfoButton, paymentDetailButton, confirmButton and payButton are all TranslatableButton,
     * and the same ordering rule applies to them.
     */
    public final jp.melnezo.app.common.utils.translated.TranslatableButton confirmButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout expiryLayout;
    /**
     * methodLayout and detailLayout are TranslatableTextView fields, not ViewGroups, so they
     * display text rather than hold child views.
     */
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView methodLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView methodText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView totalText;
    public final android.widget.LinearLayout summaryLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView summaryText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView detailLayout;
    public final android.widget.TextView errorText;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton payButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView helperText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout securityCodeLayout;

  /**
   * Takes the component, the root and a local field count for ViewDataBinding, then the nineteen
   * views in field order. Each view is stored without a null check.
   */
  protected PaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
       jp.melnezo.app.common.utils.translated.TranslatableTextView titleText,  androidx.constraintlayout.widget.ConstraintLayout rootLayout,  jp.melnezo.app.common.utils.translated.TranslatableButton cardInfoButton,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout amountLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout cardNameLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView amountHint,  jp.melnezo.app.common.utils.translated.TranslatableButton paymentDetailButton,  jp.melnezo.app.common.utils.translated.TranslatableButton confirmButton,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout expiryLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView methodLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView methodText,  jp.melnezo.app.common.utils.translated.TranslatableTextView totalText,  android.widget.LinearLayout summaryLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView summaryText,  jp.melnezo.app.common.utils.translated.TranslatableTextView detailLayout,  android.widget.TextView errorText,  jp.melnezo.app.common.utils.translated.TranslatableButton payButton,  jp.melnezo.app.common.utils.translated.TranslatableTextView helperText,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout securityCodeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.cardInfoButton = cardInfoButton;
    this.amountLayout = amountLayout;
    this.cardNameLayout = cardNameLayout;
    this.amountHint = amountHint;
    this.paymentDetailButton = paymentDetailButton;
    this.confirmButton = confirmButton;
    this.expiryLayout = expiryLayout;
    this.methodLayout = methodLayout;
    this.methodText = methodText;
    this.totalText = totalText;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.detailLayout = detailLayout;
    this.errorText = errorText;
    this.payButton = payButton;
    this.helperText = helperText;
    this.securityCodeLayout = securityCodeLayout;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this three-argument form calls DataBindingUtil.getDefaultComponent() before delegating with a null component.
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the four-argument form passes null straight to
    // inflateInternal.
    return PaymentBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if inflateInternal returns an object that is not a
    // PaymentBinding.
    return ((PaymentBinding) ViewDataBinding.inflateInternal(inflater, jp.melnezo.app.R.layout.fragment_payment, parent, attachToParent, component));
  }

}
