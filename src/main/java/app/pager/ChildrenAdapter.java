/*
 * Fills a child row with the record's nursery and child names. bind casts each item to ChildRecord
 * and each binding to ChildItemBase, so the list must hold only ChildRecord objects and the
 * layout's binding must be of that type.
 */
package app.pager;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.childcare.data.ChildRecord;
import jp.melnezo.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChildrenAdapter extends BindingAdapter {
    public ChildrenAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bind(Object item, ViewDataBinding binding) {
        bindItem((ChildRecord)item, (ChildItemBase)binding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_children;
    }

    public void bindItem(ChildRecord object, ChildItemBase binding) {
        Intrinsics.checkNotNullParameter(object, "object");
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.nurseryNameText.setText(object.getNurseryName());
        binding.childNameText.setText(object.getChildName());
    }

}
