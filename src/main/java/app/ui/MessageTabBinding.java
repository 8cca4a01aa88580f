/*
 * Typed data binding for fragment_message_tab, exposing the empty-state text, list and
 * swipe-refresh container as final fields. The inflate overloads use
 * ViewDataBinding.inflateInternal with that layout, the shorter one with DataBindingUtil's default
 * component. It also holds a Deferred of Integer that subclasses may assign and getLoadingJob
 * reads back.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlinx.coroutines.Deferred;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.TranslatableTextView;

public abstract class MessageTabBinding extends ViewDataBinding {
    @NonNull
    public final TranslatableTextView emptyView;

    @NonNull
    public final ListView listView;

    /**
     * Assigned by subclasses; getLoadingJob() returns null until then.
     */
    protected Deferred<Integer> loadingJob;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The parameter named empty is stored in emptyView; the views come already found, so nothing
     * here touches the layout.
     */
    protected MessageTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TranslatableTextView empty
        , ListView listView
        , SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = empty;
        this.listView = listView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static MessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessageTabBinding>inflateInternal(inflater, R.layout.fragment_message_tab, root, attachToRoot, component);
    }

    @Nullable
    public Deferred<Integer> getLoadingJob() {
        return loadingJob;
    }

}
