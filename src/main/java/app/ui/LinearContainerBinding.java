/*
 * Abstract data binding whose only exposed view is a root LinearLayout, stored once by the
 * protected constructor.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    protected LinearContainerBinding(Object paramObject, View paramView, int paramInt, LinearLayout paramLinearLayout) {
        super(paramObject, paramView, paramInt);
        this.rootLayout = paramLinearLayout;
    }
}
