/*
 * Binds a layout of fourteen identified views under a ConstraintLayout root, for a screen that has
 * no data-binding variables or expressions. The static id table gives each view a slot in an
 * array, mapBindings fills the slots from the inflated tree, and the private constructor hands
 * those slots to the superclass, which exposes them as fields. The dirty flags are the only state,
 * and a rebind only clears them under the instance lock.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public class AttendanceDetailBinding extends FragmentAttendanceDetailBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids take
    * slots 1 through 14.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final ConstraintLayout rootLayout;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.child_name, 1);
      sViewsWithIds.put(R.id.message, 2);
      sViewsWithIds.put(R.id.reason_container, 3);
      sViewsWithIds.put(R.id.reason, 4);
      sViewsWithIds.put(R.id.date_from, 5);
      sViewsWithIds.put(R.id.separator, 6);
      sViewsWithIds.put(R.id.date_to, 7);
      sViewsWithIds.put(R.id.comment_container, 8);
      sViewsWithIds.put(R.id.comment, 9);
      sViewsWithIds.put(R.id.child_name1, 10);
      sViewsWithIds.put(R.id.cardStatus, 11);
      sViewsWithIds.put(R.id.status, 12);
      sViewsWithIds.put(R.id.responseMessage, 13);
      sViewsWithIds.put(R.id.btnDelete, 14);
   }

   public AttendanceDetailBinding(DataBindingComponent bindingComponent, View root) {
      // The count 15 sizes the array for the root plus the 14 mapped slots, so adding an id to the
      // table also means raising this number.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
   }

   private AttendanceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments are taken from slots out of numeric order, for example slot 14 (btnDelete) comes
      // first; each cast must match the view's class in the layout or construction throws
      // ClassCastException.
      super(bindingComponent, root, 0, (TranslatableButton)bindings[14], (CardView)bindings[11], (TextView)bindings[1], (TranslatableTextView)bindings[10], (TranslatableTextView)bindings[9], (FrameLayout)bindings[8], (TranslatableTextView)bindings[5], (TranslatableTextView)bindings[7], (TranslatableTextView)bindings[2], (TranslatableTextView)bindings[4], (FrameLayout)bindings[3], (TranslatableTextView)bindings[13], (TranslatableTextView)bindings[6], (TranslatableTextView)bindings[12]);
      // Starts with every bit set. invalidateAll() then narrows it to bit 1 and calls requestRebind().
      this.mDirtyFlags = -1L;
      this.rootLayout = (ConstraintLayout)bindings[0];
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
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
