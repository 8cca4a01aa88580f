package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the 19 views of fragment_payment as final fields, each set once by the constructor. By
 * type there are six TranslatableTextView, four TranslatableButton, four
 * TranslatableTextInputLayout, two ConstraintLayout, two LinearLayout and one plain TextView
 * (errorText).
 */
public abstract class PaymentBinding extends ViewDataBinding {

    public final jp.melnezo.app.common.utils.translated.TranslatableTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton submitButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout amountLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout dateLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView amountHint;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton cancelButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton confirmButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout noteLayout;
    public final android.widget.LinearLayout methodLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView methodText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView totalText;
    public final android.widget.LinearLayout summaryLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView summaryText;
    public final androidx.constraintlayout.widget.ConstraintLayout detailLayout;
    public final android.widget.TextView errorText;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton payButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView helperText;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout helperLayout;

  /**
   * Only argument position ties a view to its field. Most types repeat (six text views, four
   * buttons, four input layouts), so swapping two arguments of one type still compiles and binds
   * views to the wrong names. Keep this parameter list and the subclass calls in step.
   */
  protected PaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
       jp.melnezo.app.common.utils.translated.TranslatableTextView titleText,  androidx.constraintlayout.widget.ConstraintLayout rootLayout,  jp.melnezo.app.common.utils.translated.TranslatableButton submitButton,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout amountLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout dateLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView amountHint,  jp.melnezo.app.common.utils.translated.TranslatableButton cancelButton,  jp.melnezo.app.common.utils.translated.TranslatableButton confirmButton,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout noteLayout,  android.widget.LinearLayout methodLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView methodText,  jp.melnezo.app.common.utils.translated.TranslatableTextView totalText,  android.widget.LinearLayout summaryLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView summaryText,  androidx.constraintlayout.widget.ConstraintLayout detailLayout,  android.widget.TextView errorText,  jp.melnezo.app.common.utils.translated.TranslatableButton payButton,  jp.melnezo.app.common.utils.translated.TranslatableTextView helperText,  jp.melnezo.app.common.utils.translated.TranslatableTextInputLayout helperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.amountLayout = amountLayout;
    this.dateLayout = dateLayout;
    this.amountHint = amountHint;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.noteLayout = noteLayout;
    this.methodLayout = methodLayout;
    this.methodText = methodText;
    this.totalText = totalText;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.detailLayout = detailLayout;
    this.errorText = errorText;
    this.payButton = payButton;
    this.helperText = helperText;
    this.helperLayout = helperLayout;
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this three-argument form calls DataBindingUtil.getDefaultComponent() before delegating with a null component.
    DataBindingUtil.getDefaultComponent();
    return PaymentBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if the result is not a PaymentBinding. The layout is
    // named in full because this file imports no R.
    return ((PaymentBinding) ViewDataBinding.inflateInternal(inflater, jp.melnezo.app.R.layout.fragment_payment, parent, attachToParent, component));
  }

}
