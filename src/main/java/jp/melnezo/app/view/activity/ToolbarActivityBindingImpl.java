/*
 * Concrete binding for the toolbar layout. The constructor maps six views using the id table,
 * hands slots 3, 2, 0, 5, 4 and 1 to container, containerSuper, drawerLayout, navigationView,
 * shadowView and toolbar, then marks the binding dirty. Variable id 1 sets the activity and
 * schedules a rebind, id 5 stores the drawer toggle without one, and other ids are refused. When a
 * rebind runs, executeBindings takes and clears the flags under the lock and calls
 * DateViewsKt.setupToolbar with the current activity if bit 0x1 or 0x4 is set.
 */
package jp.melnezo.app.view.activity;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import jp.melnezo.app.R;

import app.prefs.DateViewsKt;

public class ToolbarActivityBindingImpl extends ToolbarActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.containerSuper, 2);
        viewsWithIds.put(R.id.container, 3);
        viewsWithIds.put(R.id.shadowView, 4);
        viewsWithIds.put(R.id.navigation_view, 5);
    }

    /**
     * Starts at -1, marking every bit dirty, until the constructor's invalidateAll narrows it to
     * 4.
     */
    private long dirtyFlags = -1L;

    public ToolbarActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private ToolbarActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (DrawerLayout) bindings[0]
            , (NavigationView) bindings[5]
            , (View) bindings[4]
            , (Toolbar) bindings[1]
            );
        // Tags on the drawer root and the toolbar are cleared before setRootTag attaches this
        // binding to the root.
        this.drawerLayout.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            default:
                return false;
            case 1: {
                setActivity((AppCompatActivity) variable);
                return true;
            }
            case 5: {
                setActionBar((androidx.appcompat.app.ActionBarDrawerToggle) variable);
                return true;
            }
        }
    }

    @Override
    public void setActionBar(androidx.appcompat.app.ActionBarDrawerToggle actionBar) {
        // Only stores the toggle: no dirty bit is set and no rebind requested, so the toolbar is
        // not set up again.
        this.actionBar = actionBar;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x1 marks the activity as changed for the next executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Flags are copied and reset inside the lock, so a change arriving while bindings run
        // re-marks the binding dirty instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppCompatActivity activity = this.activity;

        // 0x5 covers bit 0x1 from setActivity and bit 0x4 from invalidateAll; after construction
        // the flags are 4, and 4 & 5 = 4, so setupToolbar runs on the first rebind whether or not
        // an activity has been set.
        if ((dirtyFlags & 0x5L) != 0) {


            DateViewsKt.setupToolbar(this.toolbar, activity);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
