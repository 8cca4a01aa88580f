/*
 * Binding for a LinearLayout-rooted setting row holding the visible_qr switch and its container.
 * It has no variables, so the dirty flags are its only state and a rebind just clears them.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class VisibleQrBinding extends FragmentVisibleSettingBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final LinearLayout rootLayout;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.visible_qr_container, 1);
      sViewsWithIds.put(R.id.visible_qr, 2);
   }

   public VisibleQrBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots: the root in 0, the container in 1 and the switch in 2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private VisibleQrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passes the switch from slot 2 before the container from slot 1; the casts throw
      // ClassCastException if the layout's views are of other classes.
      super(bindingComponent, root, 0, (Switch)bindings[2], (LinearLayout)bindings[1]);
      // All bits stay set until invalidateAll, just below, narrows the flags to 1 and requests a
      // rebind; executeBindings later sets them to 0.
      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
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
      return true;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
