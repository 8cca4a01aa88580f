/*
 * Declares the abstract data binding for the fragment_attendance_list layout. It exposes the title
 * text view, list view and swipe-refresh layout as final fields and holds one bound variable, a
 * Deferred<Integer>. Callers get an instance through either inflate overload, which inflates the
 * layout through the data binding library. A concrete subclass supplies setAttendanceList.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

import kotlinx.coroutines.Deferred;

public abstract class AttendanceListBinding extends ViewDataBinding {
    /**
     * The subclass's setAttendanceList stores this and getAttendanceList returns it unchanged; it
     * stays null until set.
     */
    protected Deferred<Integer> attendanceList;

    public final TranslatableTextView title;

    public final ListView listView;

    public final SwipeRefreshLayout refreshLayout;

    protected AttendanceListBinding(Object _bindingComponent, View _root, int _localFieldCount, TranslatableTextView title, ListView listView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    public static AttendanceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component returned here is discarded, and inflation then goes ahead with a
        // null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static AttendanceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AttendanceListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attendance_list, root, attachToRoot, component);
    }

    public abstract void setAttendanceList(Deferred<Integer> vm);

    public Deferred<Integer> getAttendanceList() {
        return this.attendanceList;
    }
}
