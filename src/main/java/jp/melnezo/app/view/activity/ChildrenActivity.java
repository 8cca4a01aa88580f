/*
 * Hosts a ChildrenFragment inside the navigation-drawer activity, with a "zero" mode switched on
 * by a boolean intent extra. Outside zero mode it calls setupDrawer and onChange(true, 0L). In
 * that mode it also refuses back navigation while DataQueries finds no sorted entries, and shows a
 * message instead. In zero mode back behaves normally. The toolbar navigation button goes through
 * the same onBackPressed logic.
 */
package jp.melnezo.app.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.drawer.ToggleDelegate;

import app.apiclient.DataQueries;

import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.AlertDialogHelper;

import app.ui.ChildrenFragment;

public class ChildrenActivity extends Hilt_ChildrenActivity {

    /**
     * A fragment is added only when the argument is null. It is built with the current zero flag
     * and replaces whatever R.id.container holds. setupContent always passes null, so each
     * setupContent call installs a fresh fragment.
     */
    protected final void setupFragment(Fragment fragment) {
        if (fragment == null) {
            getSupportFragmentManager().
                    beginTransaction().
                    replace(R.id.container,
                            ChildrenFragment.Companion.builder().
                                    setZero(isZero()).build()).
                    commit();
        }
    }
    public final boolean isZero() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle and a missing key both read as false, so zero mode is off by
        // default.
        return extras != null && extras.getBoolean("zero");
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (isZero()) {
            super.onBackPressed();
        } else {
            // Back is held only while the container shows a ChildrenFragment and the query result
            // is empty; any other fragment, or a non-empty list, leaves normally.
            if (fragment instanceof ChildrenFragment && DataQueries.queries.findAllSorted().isEmpty()) {
                // The third argument is left to its default (mask 4).
                AlertDialogHelper.Factory.showMessage(this,
                        getString(R.string.msg_children_is_empty), null);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void setupContent(Bundle savedInstanceState) {
        onDetach();
        if (!isZero()) {
            this.setupDrawer();
            this.onChange(true, 0L);
        }
        ChildrenActivity activity = this;
        ((ToolbarActivityBinding)this.getBinding()).toolbar.setNavigationOnClickListener(view ->
            onNavigationClick(activity, view));
        Drawable toggle = ((ToolbarActivityBinding)this.getBinding()).toolbar.getNavigationIcon();
        // The arrow setting is changed only when the navigation icon is a ToggleDelegate; any
        // other drawable, or no icon at all, is left untouched.
        if (!(toggle instanceof ToggleDelegate)) {
            toggle = null;
        }

        ToggleDelegate toolbarToggle = (ToggleDelegate)toggle;
        if (toolbarToggle != null) {
            toolbarToggle.setArrowEnabled(false);
        }

        this.setupFragment((Fragment)null);
    }

    private static final void onNavigationClick(ChildrenActivity activity, View view) {
        activity.onBackPressed();
    }
}
