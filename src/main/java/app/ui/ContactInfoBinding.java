/*
 * Abstract data binding for fragment_contact_info that exposes ten views as public final fields:
 * the root ConstraintLayout, a ScrollView, four LinearLayouts, three buttons and a title. It
 * declares no variable fields or setters, so callers use it only to reach views. Inflation goes
 * through ViewDataBinding.inflateInternal with the layout id, and the three-argument inflate
 * passes a null component to the four-argument one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class ContactInfoBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout bodyLayout;
    /**
     * primaryButton, secondaryButton and tertiaryButton are all TranslatableButton, so only their
     * constructor positions tell them apart.
     */
    public final jp.melnezo.app.common.utils.translated.TranslatableButton primaryButton;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton secondaryButton;
    public final android.widget.LinearLayout footerLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableButton tertiaryButton;
    public final android.widget.LinearLayout extraLayout;
    public final jp.melnezo.app.common.utils.translated.TranslatableTextView titleText;

  /**
   * Each view is stored in the field at the same position, so a subclass must pass them in this
   * order. Several parameters share a type, and a swap would still compile but bind the wrong
   * view.
   */
  protected ContactInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
       androidx.constraintlayout.widget.ConstraintLayout rootLayout,  android.widget.LinearLayout headerLayout,  android.widget.ScrollView scrollView,  android.widget.LinearLayout bodyLayout,  jp.melnezo.app.common.utils.translated.TranslatableButton primaryButton,  jp.melnezo.app.common.utils.translated.TranslatableButton secondaryButton,  android.widget.LinearLayout footerLayout,  jp.melnezo.app.common.utils.translated.TranslatableButton tertiaryButton,  android.widget.LinearLayout extraLayout,  jp.melnezo.app.common.utils.translated.TranslatableTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.bodyLayout = bodyLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.tertiaryButton = tertiaryButton;
    this.extraLayout = extraLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this overload calls DataBindingUtil.getDefaultComponent() before delegating with a null component.
    DataBindingUtil.getDefaultComponent();
    return ContactInfoBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // Throws ClassCastException if inflateInternal returns an object that is not a
    // ContactInfoBinding.
    return ((ContactInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_info, parent, attachToParent, component));
  }

}
