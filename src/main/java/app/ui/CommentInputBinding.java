package app.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;
import androidx.databinding.i_2;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableHintEditText;

/**
 * Binding for the text input layout, holding one comment field and no variables.
 */
public class CommentInputBinding extends FragmentInputTextBinding {
   private static final i_2.i_3 sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private final FrameLayout rootLayout;
   private long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.comment, 1);
   }

   public CommentInputBinding(f_2 bindingComponent, View root) {
      // The count of 2 is the root in slot 0 and the comment field in slot 1.
      this(bindingComponent, root, i_2.D(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private CommentInputBinding(f_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TranslatableHintEditText)bindings[1]);
      // The flags follow a fixed cycle: all set, then 1 after A(), then 0 after n(). y() reports
      // whether any flag remains set.
      this.mDirtyFlags = -1L;
      this.rootLayout = (FrameLayout)bindings[0];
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
