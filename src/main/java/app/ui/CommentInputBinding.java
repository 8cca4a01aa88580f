/*
 * Binding for a FrameLayout-rooted layout whose only identified view is the comment edit text,
 * passed to the superclass as its single view field. There are no variables or observed fields, so
 * a rebind only clears the dirty flags.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableHintEditText;

public class CommentInputBinding extends FragmentInputTextBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final FrameLayout rootLayout;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.comment, 1);
   }

   public CommentInputBinding(DataBindingComponent bindingComponent, View root) {
      // Size 2 covers the root in slot 0 and the comment view in slot 1.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private CommentInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TranslatableHintEditText)bindings[1]);
      // The flags follow a fixed cycle: all set, then 1 after invalidateAll(), then 0 after executeBindings(). hasPendingBindings() reports
      // whether any flag remains set.
      this.mDirtyFlags = -1L;
      this.rootLayout = (FrameLayout)bindings[0];
      // Clears the plain view tag that the layout's binding markers left on the root; setRootTag
      // then records this binding on the root view.
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Accepts any variable id and stores nothing.
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered (the local field count is 0), so no change is ever
      // handled.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
