/*
 * Typed data-binding handle for the toolbar layout, exposing its frame container, constraint
 * wrapper, drawer layout, navigation view, shadow view and toolbar as final fields. Two bound
 * variables are held: the hosting activity and an ActionBarDrawerToggle, which callers read back
 * through getActionBar. The inflate methods build R.layout.activity_toolbar with no parent and
 * without attaching.
 */
package jp.melnezo.app.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import jp.melnezo.app.R;

public abstract class ToolbarActivityBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final ConstraintLayout containerSuper;

    public final DrawerLayout drawerLayout;

    public final NavigationView navigationView;

    public final View shadowView;

    public final Toolbar toolbar;

    /**
     * Set through setActivity in the implementation; each change triggers toolbar setup on the
     * next rebind.
     */
    protected AppCompatActivity activity;

    /**
     * Stays null until setActionBar is called, so getActionBar may return null and callers must
     * check.
     */
    protected androidx.appcompat.app.ActionBarDrawerToggle actionBar;

    protected ToolbarActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ConstraintLayout containerSuper, DrawerLayout drawerLayout, NavigationView navigationView, View shadowView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerSuper = containerSuper;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.shadowView = shadowView;
        this.toolbar = toolbar;
    }

    public static ToolbarActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarActivityBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_toolbar, null, false, _bindingComponent);
    }

    public androidx.appcompat.app.ActionBarDrawerToggle getActionBar() {
        return actionBar;
    }

    public abstract void setActionBar(androidx.appcompat.app.ActionBarDrawerToggle actionBar);
}
