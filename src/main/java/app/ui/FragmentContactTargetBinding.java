/*
 * Data-binding base for the fragment_contact_target_children_select_tab layout. It holds the
 * children pager row, the tab layout, the back, date-select and next buttons, a header, a divider
 * and the view pager as final fields, plus an mViewModel variable typed as a coroutine Job. The
 * static inflate methods inflate that layout through ViewDataBinding.inflateInternal, and
 * FragmentContactTargetBindingImpl fills the fields from its mapped views.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentContactTargetBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout childrenPagerLayout;
    public final android.widget.Button dateSelectButton;
    public final android.widget.Button dayBackButton;
    public final android.widget.Button dayNextButton;
    public final android.view.View divider;
    public final android.widget.LinearLayout headerCenter;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    // variables
    protected kotlinx.coroutines.Job mViewModel;
    /**
     * Parameters arrive in this fixed order and the subclass casts each bindings slot to match it,
     * so reordering them here means reordering the casts there.
     */
    protected FragmentContactTargetBinding(Object bindingComponent, View root, int index
            , android.widget.LinearLayout childrenPagerLayout
            , android.widget.Button dateSelectButton
            , android.widget.Button dayBackButton
            , android.widget.Button dayNextButton
            , android.view.View divider
            , android.widget.LinearLayout headerCenter
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(bindingComponent, root, index);
        this.childrenPagerLayout = childrenPagerLayout;
        this.dateSelectButton = dateSelectButton;
        this.dayBackButton = dayBackButton;
        this.dayNextButton = dayNextButton;
        this.divider = divider;
        this.headerCenter = headerCenter;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    public static FragmentContactTargetBinding inflate(
        LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
    ) {
        // Same pattern as the other bindings: the default component is read and dropped, and a
        // null component is passed on.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(
                inflater
            , root
            , attachToRoot, null
    );
    }
    /**
     * bindingComponent is the parent ViewGroup, given to inflateInternal as root.
     */
    public static FragmentContactTargetBinding inflateWithComponent(
        LayoutInflater inflater
        , ViewGroup bindingComponent
        , boolean attachToRoot
        , Object component
    ) {
    return (FragmentContactTargetBinding)
        ViewDataBinding.inflateInternal(inflater
            , jp.melnezo.app.R.layout.fragment_contact_target_children_select_tab
            , bindingComponent
            , attachToRoot
            , component
        );
    }
}
