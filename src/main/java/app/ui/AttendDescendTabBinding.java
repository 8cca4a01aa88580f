/*
 * Exposes the views of the fragment_attend_descend_tab layout as final fields of a data binding,
 * plus one bound variable of type Job. The static inflate methods hand the layout id to
 * ViewDataBinding.inflateInternal, which builds the concrete subclass and runs the protected
 * constructor with every view already looked up. Callers then read the view fields directly and
 * read the variable through getViewModel.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.pager.AttendDescendItemBinding;
import kotlinx.coroutines.Job;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableButton;

public abstract class AttendDescendTabBinding extends ViewDataBinding {

    // views
    public final View divider1;
    public final View divider2;
    public final LinearLayout headerCenter;
    /**
     * A nested binding for an included layout rather than a plain view; its own views are reached
     * through this object, and the concrete subclass runs its bindings along with this one.
     */
    public final AttendDescendItemBinding adapterAttendDescendList;
    public final ListView listView;
    public final TranslatableButton monthBackButton;
    public final TranslatableButton monthPrevButton;
    public final TranslatableButton monthSelectButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TranslatableButton yearSelectButton;

    // variables
    protected Job mViewModel;

    /**
     * Only subclasses call this; _localFieldCount is the number of observable fields the subclass
     * tracks and goes straight to ViewDataBinding along with the root view.
     */
    protected AttendDescendTabBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            View divider1,
            View divider2,
            LinearLayout headerCenter,
            AttendDescendItemBinding adapterAttendDescendList,
            ListView listView,
            TranslatableButton monthBackButton,
            TranslatableButton monthPrevButton,
            TranslatableButton monthSelectButton,
            SwipeRefreshLayout swipeRefreshLayout,
            TranslatableButton yearSelectButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.headerCenter = headerCenter;
        this.adapterAttendDescendList = adapterAttendDescendList;
        this.listView = listView;
        this.monthBackButton = monthBackButton;
        this.monthPrevButton = monthPrevButton;
        this.monthSelectButton = monthSelectButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.yearSelectButton = yearSelectButton;
    }

    // inflate
    public static AttendDescendTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned default component is discarded; inflation uses the null component passed to
        // the overload below.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * The cast holds because inflateInternal builds the binding class registered for this layout
     * id; when attachToRoot is true the inflated view is added to root, as LayoutInflater does.
     */
    public static AttendDescendTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AttendDescendTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attend_descend_tab, root, attachToRoot, component);
    }

    /**
     * Returns whatever the subclass last stored through setViewModel, or null if nothing has been
     * set yet.
     */
    public Job getViewModel() {
        return mViewModel;
    }

}
