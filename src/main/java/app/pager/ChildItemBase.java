/*
 * Holds the child name and nursery name views of a child row, each set once from the mapped layout
 * views and written by ChildrenAdapter.
 */
package app.pager;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChildItemBase extends ViewDataBinding {
    public final TextView childNameText;
    public final TextView nurseryNameText;

    protected ChildItemBase(Object _bindingComponent, View _root, int _localFieldCount, TextView _childNameText, TextView _nurseryNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.childNameText = _childNameText;
        this.nurseryNameText = _nurseryNameText;
    }
}
