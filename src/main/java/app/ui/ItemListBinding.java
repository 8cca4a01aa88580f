/*
 * Abstract binding for fragment_item_list that exposes its list view and empty-state text view;
 * the static factories inflate the layout through the data-binding runtime, which supplies the
 * concrete subclass.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class ItemListBinding extends ViewDataBinding {
   public final ListView listView;
   public final TextView emptyView;

   /**
    * The empty view comes before the list view in the parameter order, the reverse of the field
    * declarations, so subclasses must pass them in this order.
    */
   protected ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyView, ListView listView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.emptyView = emptyView;
      this.listView = listView;
   }

   public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, root, attachToRoot, null);
   }

   public static ItemListBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
      return (ItemListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_item_list, root, attachToRoot, bindingComponent);
   }
}
