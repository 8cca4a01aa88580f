/*
 * Abstract data binding for the fragment_date_select layout, holding a calendar and a today view
 * as final fields. inflate routes through ViewDataBinding.inflateInternal, which creates the
 * concrete subclass and runs the constructor with both views already found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.melnezo.app.R;

public abstract class DateSelectBinding extends ViewDataBinding {

    // views
    public final CalendarView calendar;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View today;

    protected DateSelectBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CalendarView calendar,
            View today) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendar = calendar;
        this.today = today;
    }

    // inflate
    public static DateSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is fetched and dropped; the null passed to the overload below is
        // what inflation uses.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DateSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (DateSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_date_select, root, attachToRoot, component);
    }


}
