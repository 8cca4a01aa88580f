/*
 * Holds the views of the destination layout as a data-binding base: the constructor stores the
 * container, tab strip and pager, and the static inflate methods build the binding from the layout
 * resource. The shorter inflate passes a null component, while the longer one lets a caller supply
 * its own.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlinx.coroutines.Job;
import jp.melnezo.app.R;

/**
 * Abstract binding for fragment_destination_select: one child's day, with the tabs "from home"
 * and "from the nursery" and their pager. DestinationPagerBinding is the concrete class.
 */
public abstract class BaseDestinationBinding extends ViewDataBinding {
    public final LinearLayout destinationPager;
    public final TabLayout tabLayoutDestination;
    public final ViewPager viewPagerDestination;
    // variable id 3
    protected Job destination;

    protected BaseDestinationBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout destinationPager, TabLayout tabLayoutDestination, ViewPager viewPagerDestination) {
        super(bindingComponent, root, localFieldCount);
        this.destinationPager = destinationPager;
        this.tabLayoutDestination = tabLayoutDestination;
        this.viewPagerDestination = viewPagerDestination;
    }

    public static BaseDestinationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument form always passes null as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static BaseDestinationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal returns the binding generated for
        // fragment_destination_select, which extends this class.
        return (BaseDestinationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_destination_select, root, attachToRoot, component);
    }
}
