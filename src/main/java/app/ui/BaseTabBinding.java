/*
 * Exposes the attend/descend list layout's tab strip and pager as public final fields, set once by
 * the subclass constructor. Callers get an instance through inflate rather than by constructing
 * one.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.melnezo.app.R;

/**
 * Binding for fragment_attend_descend_list: one tab per child above the pager. TabLayoutBinding
 * supplies the mapped views.
 */
public abstract class BaseTabBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected BaseTabBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static BaseTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Inflates the layout through data binding with no binding component. The cast throws
        // ClassCastException if the binding produced for this layout is not a BaseTabBinding.
        return (BaseTabBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_attend_descend_list, root, attachToRoot, null);
    }
}
