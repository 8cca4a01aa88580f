/*
 * Concrete DateSelectBinding for a layout whose root LinearLayout holds a CalendarView and a
 * "today" view. mapBindings fills a three-slot array, with slot 0 as the root, and the private
 * constructor passes slots 1 and 2 to the superclass. Nothing is bound, so the only work is the
 * dirty-flag cycle: invalidateAll sets the flag and requests a rebind, executeBindings resets it,
 * and hasPendingBindings reports whether it is still set.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public class CalendarFragmentBinding extends DateSelectBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   private static final SparseIntArray viewsWithIds;
   private long dirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slots 1 and 2 are filled from these ids, so bindings[1] is the calendar and bindings[2] is
      // the today view.
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.calendar, 1);
      viewsWithIds.put(R.id.today, 2);
   }

   public CalendarFragmentBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
   }

   private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passes the calendar first and the today view second; the today view is only cast to View,
      // so any widget type in the layout fits.
      super(bindingComponent, root, 0, (CalendarView)bindings[1], (View)bindings[2]);
      // -1 marks every flag as set until invalidateAll() below replaces it with 1.
      this.dirtyFlags = -1L;
      LinearLayout layout = (LinearLayout)bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      // Stores nothing and returns true for any id and value.
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Stays true from the constructor's invalidateAll until the first executeBindings runs.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }
}
