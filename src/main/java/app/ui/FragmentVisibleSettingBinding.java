/*
 * Abstract data-binding holder for the visibility-setting layout, exposing a Switch and a
 * LinearLayout. Both factories inflate R.layout.fragment_visible_setting through
 * ViewDataBinding.inflateInternal and cast the result. inflate supplies a null component, and
 * inflateWithComponent supplies the caller's.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class FragmentVisibleSettingBinding extends ViewDataBinding {
   public final LinearLayout settingsLayout;
   public final Switch visibleSwitch;

   /**
    * The constructor takes the Switch before the LinearLayout, the reverse of the field
    * declarations; subclasses must follow this parameter order.
    */
   protected FragmentVisibleSettingBinding(Object bindingComponent, View root, int localFieldCount, Switch visibleSwitch, LinearLayout settingsLayout) {
      super(bindingComponent, root, localFieldCount);
      this.visibleSwitch = visibleSwitch;
      this.settingsLayout = settingsLayout;
   }

   public static FragmentVisibleSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      // The cast assumes the class bound to this layout extends this type.
      return (FragmentVisibleSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_visible_setting, parent, attachToParent, (Object)null);
   }

   public static FragmentVisibleSettingBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (FragmentVisibleSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_visible_setting, parent, attachToParent, bindingComponent);
   }
}
