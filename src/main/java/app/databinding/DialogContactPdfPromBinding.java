/*
 * Binds the PDF notice dialog. The constructor takes the checkbox and OK button from the mapped
 * slots and queues one rebind; executeBindings only clears the dirty flag, because no view is
 * bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

/**
 * Binding for dialog_contact_pdf_prom: the "do not show again" checkbox (slot 1) and the OK button
 * (slot 2); no variables.
 */
public class DialogContactPdfPromBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * The slot numbers here are the indices the private constructor reads, so changing one without
    * the other assigns the wrong view.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.storage_checkbox, 1);
      sViewsWithIds.put(R.id.positive_button, 2);
   }

   public final CheckBox storageCheckbox;
   public final TranslatableButton positiveButton;
   private long mDirtyFlags = -1L;

   public DialogContactPdfPromBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots: 0 for the root LinearLayout, 1 and 2 for the two tagged views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private DialogContactPdfPromBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      this.storageCheckbox = (CheckBox) bindings[1];
      this.positiveButton = (TranslatableButton) bindings[2];
      ((LinearLayout) bindings[0]).setTag(null);
      this.setRootTag(root);
      // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings stays true until
      // executeBindings runs.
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
      // Returns false for every field, since the super call registered zero observable fields.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}
