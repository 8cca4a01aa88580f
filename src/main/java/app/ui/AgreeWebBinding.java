/*
 * Concrete TermsBinding for a layout whose root LinearLayout holds a WebView and a
 * TranslatableButton. The public constructor has mapBindings fill a three-slot view array, and the
 * private constructor hands slots 1 and 2 to the superclass. No variables or observable fields are
 * bound, so the only state is the dirty flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public class AgreeWebBinding extends TermsBinding {
   private static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Maps view ids to array slots 1 and 2; slot 0 is reserved for the root, which is why
    * mapBindings is asked for 3 slots.
    */
   private static final SparseIntArray viewsWithIds;
   /**
    * Nonzero means a rebind is pending; after construction it is only read or written under this
    * object's lock.
    */
   private long dirtyFlags;
   private final LinearLayout rootLayout;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewsWithIds = ids;
      ids.put(R.id.web, 1);
      viewsWithIds.put(R.id.agree, 2);
   }

   public AgreeWebBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
   }

   private AgreeWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Argument order must match TermsBinding's constructor: the button from slot 2 comes before
      // the web view from slot 1, with 0 observable fields.
      super(bindingComponent, root, 0, (TranslatableButton)bindings[2], (WebView)bindings[1]);
      this.dirtyFlags = -1L;
      LinearLayout layout = (LinearLayout)bindings[0];
      this.rootLayout = layout;
      // Clears the root's tag, then setRootTag tags the root with this binding.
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
      return true;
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
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
