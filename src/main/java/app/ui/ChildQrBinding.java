/*
 * Abstract data binding for the fragment_child_qr layout that exposes four views as public final
 * fields, which a subclass fills through the protected constructor. Both static inflate methods
 * end in ViewDataBinding.inflateInternal with that layout id and cast the result to this type. The
 * three-argument form passes a null component on to the four-argument one.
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

public abstract class ChildQrBinding extends ViewDataBinding {

    public final android.widget.ImageView qrImage;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.FrameLayout footerFrame;
    public final androidx.viewpager.widget.ViewPager pager;

  /**
   * Passes component, root and field count to ViewDataBinding, then stores the views.
   * ImageViewPagerBinding passes its next frame as contentFrame and its prev frame as footerFrame.
   */
  protected ChildQrBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView qrImage,
       android.widget.FrameLayout contentFrame,  android.widget.FrameLayout footerFrame,  androidx.viewpager.widget.ViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrImage = qrImage;
    this.contentFrame = contentFrame;
    this.footerFrame = footerFrame;
    this.pager = pager;
  }

  @NonNull
  public static ChildQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent) {
    // Only this three-argument form calls DataBindingUtil.getDefaultComponent() before inflating. The four-argument overload
    // does not.
    DataBindingUtil.getDefaultComponent();
    return ChildQrBinding.inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ChildQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,  boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if ViewDataBinding.inflateInternal returns an object that is not a ChildQrBinding.
    return ((ChildQrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_qr, parent, attachToParent, component));
  }

}
