package jp.melnezo.app.view.activity;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Date;

import javax.inject.Inject;

import app.childcare.data.BadgeModel;
import app.childcare.data.FunctionItem;
import app.drawer.CustomDrawerToggle;
import app.prefs.AppSettings;

import jp.melnezo.app.R;
import jp.melnezo.app.common.info.AppPrefUtils;

import model.DayRecord;

/**
 * Host of the fragment screens: the toolbar over the container and the navigation drawer. A
 * top-level screen shows the drawer toggle; a sub-screen locks the drawer and shows a back button.
 */
public class NavigationDrawerActivity extends Hilt_NavigationDrawerActivity<ToolbarActivityBinding>
        implements ActivityCallbacks {

    @Inject
    public AppSettings storage;

    private CustomDrawerToggle drawerToggle;

    public NavigationDrawerActivity() {
        super(inflater -> ToolbarActivityBinding.inflate((LayoutInflater) inflater));
    }

    public final AppSettings getStorage() {
        return storage;
    }

    /**
     * Puts the drawer toggle on the toolbar and the binding's action bar variable; the drawer menu
     * then shows the functions the children can use.
     */
    public final void setupDrawer() {
        ToolbarActivityBinding binding = getBinding();
        drawerToggle = new CustomDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        binding.setActionBar(drawerToggle);
        updateDrawer();
    }

    /**
     * A drawer item is shown while some child may use its function; QR also needs the QR setting.
     */
    public final void updateDrawer() {
        Menu menu = getBinding().navigationView.getMenu();
        showItem(menu, R.id.action_attendance, FunctionItem.Key.attendance_message);
        showItem(menu, R.id.action_message, FunctionItem.Key.nursery_message);
        showItem(menu, R.id.action_payment, FunctionItem.Key.payment);
        showItem(menu, R.id.action_attend_descend, FunctionItem.Key.attendance_record);
        showItem(menu, R.id.action_contact, FunctionItem.Key.contact_view);
        MenuItem qr = menu.findItem(R.id.action_qr);
        if (qr != null) {
            qr.setVisible(FunctionItem.Companion.getLowestLevel(FunctionItem.Key.qr) == FunctionItem.Level.None
                    && storage.getVisibleQR());
        }
        refreshBadges();
    }

    private void showItem(Menu menu, int itemId, FunctionItem.Key key) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All);
        }
    }

    /**
     * Shows the stored badge count of each function beside its drawer item, and a mark on the
     * contact book and the payments while the stored flags ask for one.
     */
    public final void refreshBadges() {
        showBadge(R.id.action_message, BadgeModel.Companion.findByFunction(FunctionItem.Key.nursery_message).getFunctionCount());
        showBadge(R.id.action_attendance, BadgeModel.Companion.findByFunction(FunctionItem.Key.attendance_message).getFunctionCount());
        showBadge(R.id.action_attend_descend, BadgeModel.Companion.findByFunction(FunctionItem.Key.attendance_record).getFunctionCount());
        showBadge(R.id.action_payment, marked(BadgeModel.Companion.findByFunction(FunctionItem.Key.payment).getFunctionCount(),
                AppPrefUtils.getIsNeedShowPaymentBadge()));
        showBadge(R.id.action_contact, marked(BadgeModel.Companion.findByFunction(FunctionItem.Key.contact_view).getFunctionCount(),
                AppPrefUtils.getIsNeedShowContactBadge()));
    }

    // A stored mark shows as a count of at least 1.
    private static int marked(int count, Boolean mark) {
        return Boolean.TRUE.equals(mark) ? Math.max(count, 1) : count;
    }

    private void showBadge(int itemId, int count) {
        MenuItem item = getBinding().navigationView.getMenu().findItem(itemId);
        if (item == null) {
            return;
        }
        TextView badge = (TextView) item.getActionView();
        if (badge == null) {
            badge = new TextView(this);
            badge.setTextColor(Color.RED);
            item.setActionView(badge);
        }
        badge.setText(count > 0 ? String.valueOf(count) : "");
    }

    /**
     * The contact book's mark follows the day's summary; without one the stored mark stays.
     */
    public final void updateContacts(DayRecord summary, Date date) {
        if (summary != null) {
            storage.setContactBadgeShown(!summary.notReadContacts.isEmpty());
        }
        refreshBadges();
    }

    // Top-level screen: the drawer opens and the toolbar shows its toggle.
    @Override
    public void onAttach() {
        getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    // Sub-screen: the drawer stays closed and the toggle gives way to the back button.
    @Override
    public void onDetach() {
        getBinding().drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    // The sub-screens are closed: back to the top-level screen.
    @Override
    public void onComplete() {
        onAttach();
    }

    /**
     * Sets the back button's icon; 0 gives the theme's back arrow again.
     */
    @Override
    public void onSelect(int resource) {
        if (drawerToggle != null) {
            drawerToggle.setHomeAsUpIndicator(resource);
        } else {
            getBinding().toolbar.setNavigationIcon(resource != 0 ? ContextCompat.getDrawable(this, resource) : upIndicator());
        }
    }

    /**
     * Turns the toggle's icon to the arrow (or back to the bars) over the given milliseconds.
     */
    @Override
    public void onChange(boolean toArrow, long duration) {
        if (drawerToggle == null) {
            return;
        }
        DrawerArrowDrawable icon = drawerToggle.getDrawerArrowDrawable();
        float target = toArrow ? 1f : 0f;
        if (duration <= 0) {
            icon.setProgress(target);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(icon.getProgress(), target);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> icon.setProgress((Float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Shows or hides the toolbar's back button.
     */
    public void setBackButtonVisible(boolean visible) {
        Toolbar toolbar = getBinding().toolbar;
        if (!visible) {
            toolbar.setNavigationIcon(null);
        } else if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(upIndicator());
        }
    }

    private Drawable upIndicator() {
        TypedArray attributes = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.homeAsUpIndicator});
        Drawable drawable = attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }
}
