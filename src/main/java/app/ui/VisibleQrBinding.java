package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.f_2;
import androidx.databinding.i_2;

import jp.melnezo.app.R;

/**
 * Binding for the visibility setting layout, holding a switch and its container and no variables.
 */
public class VisibleQrBinding extends FragmentVisibleSettingBinding {
   private static final i_2.i_3 sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final LinearLayout rootLayout;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.visible_qr_container, 1);
      sViewsWithIds.put(R.id.visible_qr, 2);
   }

   public VisibleQrBinding(f_2 bindingComponent, View root) {
      // The count of 3 covers the root, the container in slot 1 and the switch in slot 2.
      this(bindingComponent, root, i_2.D(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private VisibleQrBinding(f_2 bindingComponent, View root, Object[] bindings) {
      // The superclass takes the switch before the container, which is the reverse of slot order.
      super(bindingComponent, root, 0, (Switch)bindings[2], (LinearLayout)bindings[1]);
      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.I(root);
      this.A();
   }

   @Override
   public void A() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.G();
   }

   @Override
   public boolean y() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean J(int variableId, Object variable) {
      return true;
   }

   @Override
   protected void n() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
