/*
 * Base for list adapters that draw rows through data binding. A subclass names its layout and
 * fills a binding from an item. getView reuses the binding stored in a recycled row's tag or
 * inflates a new one. The backing list starts empty, and rows come from whatever the ArrayAdapter
 * holds.
 */
package app.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

public abstract class BindingAdapter extends ArrayAdapter {
    public BindingAdapter(Context context) {
        super(context, 0, new ArrayList());
        Intrinsics.checkNotNullParameter(context, "context");
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void bind(Object item, ViewDataBinding binding);

    public abstract int getLayoutId();

    private LayoutInflater inflater;
    private ViewDataBinding createBinding(ViewGroup parent) {
        // Inflated without attaching to parent, because the list view adds the returned row
        // itself. The binding goes into the root's tag so getView can find it when the row is
        // reused.
        ViewDataBinding binding = DataBindingUtil.inflate(this.inflater, getLayoutId(), parent, false);
        binding.getRoot().setTag(binding);
        return binding;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // reuse the binding kept in the recycled row's tag
        Object tag = convertView != null ? convertView.getTag() : null;
        ViewDataBinding viewBinding = (ViewDataBinding) (tag instanceof ViewDataBinding ? tag : null);
        ViewDataBinding binding = viewBinding != null ? viewBinding : createBinding(parent);

        Object obj = getItem(position);
        // A null item leaves the binding untouched, so a reused row would keep its previous
        // content.
        if (obj != null) {
            bind(obj, binding);
        }
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "run(...)");
        return root;
    }



}
