/*
 * Base bottom sheet that builds its view from a data binding supplied by a subclass. onCreateView
 * calls createBinding, stores the result, runs the onBindingCreated hook and returns the binding's
 * root view, so the binding is only available from that point on.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class BindingBottomSheetFragment<B extends ViewDataBinding> extends BottomSheetDialogFragment {
   public ViewDataBinding binding;

   /**
    * Throws instead of returning null when called before onCreateView has stored a binding.
    */
   public final ViewDataBinding getBinding() {
      ViewDataBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return binding;
   }

   public final void setBinding(@NotNull ViewDataBinding binding) {
      Intrinsics.checkNotNullParameter(binding, "<set-?>");
      this.binding = binding;
   }

   @NotNull
   public abstract ViewDataBinding createBinding(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

   public void onBindingCreated() {
   }

   @NotNull
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.setBinding(this.createBinding(inflater, container, savedInstanceState));
      // The hook runs after the binding is stored, so subclasses can call getBinding inside it.
      this.onBindingCreated();
      View root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   public BindingBottomSheetFragment() {
   }
}
