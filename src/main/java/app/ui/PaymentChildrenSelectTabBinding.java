/*
 * Abstract data binding for fragment_payment_children_select_tab that exposes a tab container, a
 * divider, a TabLayout and a ViewPager and carries one Job variable. The Job lives in the
 * protected mViewModel field, which ChildrenSelectTabBinding's setViewModel writes; this class has
 * no getter for it. Inflation uses ViewDataBinding.inflateInternal, and the three-argument inflate
 * passes a null component.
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

import kotlinx.coroutines.Job;

public abstract class PaymentChildrenSelectTabBinding extends ViewDataBinding {

    public final android.widget.LinearLayout tabContainer;
    public final View divider;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
  /**
   * Null until a subclass setter stores a Job; nothing in this class reads it.
   */
  protected Job mViewModel;


  protected PaymentChildrenSelectTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
       android.widget.LinearLayout tabContainer,  View divider,  com.google.android.material.tabs.TabLayout tabLayout,  androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabContainer = tabContainer;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PaymentChildrenSelectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this overload calls DataBindingUtil.getDefaultComponent() before delegating with a null component.
    DataBindingUtil.getDefaultComponent();
    return PaymentChildrenSelectTabBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static PaymentChildrenSelectTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if inflateInternal returns an object that is not of this
    // type.
    return ((PaymentChildrenSelectTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_payment_children_select_tab, parent, attachToParent, component));
  }

}
