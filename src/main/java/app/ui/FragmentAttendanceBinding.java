/*
 * Abstract data-binding holder for the attendance layout that exposes its cancel and confirm
 * buttons as final fields. Both static factories inflate R.layout.fragment_attendance through
 * ViewDataBinding.inflateInternal and cast the result to this type. inflate passes a null binding
 * component, while inflateWithComponent forwards the caller's.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class FragmentAttendanceBinding extends ViewDataBinding {
   public final TranslatableButton cancelButton;
   public final TranslatableButton confirmButton;

   /**
    * Subclasses must pass the views in the order cancel, then confirm; localFieldCount goes
    * unchanged to ViewDataBinding.
    */
   protected FragmentAttendanceBinding(Object bindingComponent, View root, int localFieldCount, TranslatableButton cancelButton, TranslatableButton confirmButton) {
      super(bindingComponent, root, localFieldCount);
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
   }

   public static FragmentAttendanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      // The cast holds only if the class bound to this layout extends this type.
      return (FragmentAttendanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance, parent, attachToParent, (Object)null);
   }

   public static FragmentAttendanceBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (FragmentAttendanceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance, parent, attachToParent, bindingComponent);
   }
}
