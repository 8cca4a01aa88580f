/*
 * Binds the update-offer dialog layout. The constructor maps the tagged views into slots, casts
 * each slot to its field and marks the binding dirty. With no variables or observed fields, a
 * rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

/**
 * Binding for dialog_alert_with_option: the update message, two hidden extra texts and the three
 * choice buttons (slots 1-6); no variables.
 */
public class DialogAlertWithOptionBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Each number here is the array index the private constructor casts from, so a mismatch hands a
    * field the wrong view or fails the cast.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.update_message, 1);
      sViewsWithIds.put(R.id.extra_label, 2);
      sViewsWithIds.put(R.id.extra_text, 3);
      sViewsWithIds.put(R.id.value_edit, 4);
      sViewsWithIds.put(R.id.message_text, 5);
      sViewsWithIds.put(R.id.positive_button, 6);
   }

   public final TranslatableTextView updateMessage;
   public final TranslatableTextView extraLabel;
   public final TranslatableTextView extraText;
   public final TranslatableButton valueEdit;
   public final TranslatableButton messageText;
   public final TranslatableButton positiveButton;
   /**
    * Starts with all bits set, so the binding counts as pending until the first executeBindings;
    * invalidateAll sets it to 1 and executeBindings to 0.
    */
   private long mDirtyFlags = -1L;

   public DialogAlertWithOptionBinding(DataBindingComponent bindingComponent, View root) {
      // Seven slots: index 0 is the root LinearLayout and 1 to 6 are the views in sViewsWithIds.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private DialogAlertWithOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable fields are registered, which is why onFieldChange never reports a change.
      super(bindingComponent, root, 0);
      this.updateMessage = (TranslatableTextView) bindings[1];
      this.extraLabel = (TranslatableTextView) bindings[2];
      this.extraText = (TranslatableTextView) bindings[3];
      this.valueEdit = (TranslatableButton) bindings[4];
      this.messageText = (TranslatableButton) bindings[5];
      this.positiveButton = (TranslatableButton) bindings[6];
      ((LinearLayout) bindings[0]).setTag(null);
      // Stores this binding on the root view after the root's own tag is cleared.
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
