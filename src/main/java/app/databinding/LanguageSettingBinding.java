/*
 * Binds the language-setting fragment layout. inflate builds it through the data-binding library,
 * which maps the row and the switch into slots. The binding then stays pending until its first
 * executeBindings clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

/**
 * Binding for fragment_language_setting: the row (slot 1) and the auto-translation switch in it
 * (slot 2); no variables.
 */
public class LanguageSettingBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * The constructor reads bindings[1] as the row and bindings[2] as the switch, so these
    * id-to-slot pairs must stay aligned.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.setting_row, 1);
      sViewsWithIds.put(R.id.auto_translate_switch, 2);
   }

   public final Switch autoTranslateSwitch;
   public final View settingRow;
   /**
    * Holds -1 until invalidateAll lowers it to 1; executeBindings sets 0, which is what
    * hasPendingBindings tests.
    */
   private long mDirtyFlags = -1L;

   public LanguageSettingBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private LanguageSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      this.settingRow = (View) bindings[1];
      this.autoTranslateSwitch = (Switch) bindings[2];
      ((LinearLayout) bindings[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Uses the default binding component from DataBindingUtil and passes attachToParent straight to
    * inflation, so with true the root is added to parent.
    */
   public static LanguageSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return (LanguageSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_language_setting, parent, attachToParent, DataBindingUtil.getDefaultComponent());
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
