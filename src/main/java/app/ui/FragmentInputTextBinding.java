/*
 * Abstract data-binding holder for the text-input layout, exposing its single
 * TranslatableHintEditText as inputField. inflate and inflateWithComponent both inflate
 * R.layout.fragment_input_text through ViewDataBinding.inflateInternal and cast the result. They
 * differ only in whether a null or a caller-supplied binding component is passed.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableHintEditText;

public abstract class FragmentInputTextBinding extends ViewDataBinding {
   public final TranslatableHintEditText inputField;

   /**
    * localFieldCount is forwarded to ViewDataBinding unchanged; the edit text comes from the
    * subclass that maps the layout.
    */
   protected FragmentInputTextBinding(Object bindingComponent, View root, int localFieldCount, TranslatableHintEditText inputField) {
      super(bindingComponent, root, localFieldCount);
      this.inputField = inputField;
   }

   /**
    * Passes null as the binding component.
    */
   public static FragmentInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return (FragmentInputTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_input_text, parent, attachToParent, (Object)null);
   }

   public static FragmentInputTextBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (FragmentInputTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_input_text, parent, attachToParent, bindingComponent);
   }
}
