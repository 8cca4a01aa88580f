/*
 * Runs the main screen inside a navigation drawer, swapping fragments in R.id.container.
 * setupContent fires onAttach, picks a start fragment on a fresh launch, and wires three things:
 * drawer menu selection, badge reloading whenever the drawer opens, and toolbar navigation clicks
 * that route to onBackPressed. Back presses are resolved in a fixed order: an attached
 * ContactInputFragment is asked to confirm cancelling, an attachment viewer is removed, an empty
 * back stack goes to the superclass, and otherwise one entry is popped. 3-D Secure results from
 * the card SDK reach a CardPaymentFragment only when it is the container's current fragment.
 */
package jp.melnezo.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.apiclient.ApiClient;
import app.apiclient.DataQueries;
import app.attachment.AttachViewerFragment;
import app.childcare.data.BadgeModel;
import app.childcare.data.FunctionItem;
import app.ui.AttendanceFragment;
import app.ui.CardPaymentFragment;
import app.ui.ChildQrFragment;
import app.ui.ContactChildrenSelectFragment;
import app.ui.ContactInputFragment;
import app.ui.DescendListFragment;
import app.ui.MessageListFragment;
import app.ui.PaymentChildrenSelectFragment;
import app.ui.SettingFragment;

import java.util.ArrayList;

import jp.melnezo.app.R;

import kotlin.NoWhenBranchMatchedException;

import model.FunctionListEvent;

import kotlin.collections.CollectionsKt;

/**
 * メイン画面
 */
public class MainActivity extends NavigationDrawerActivity {
    @Override
    public void onBackPressed() {
        // An empty back stack fires onComplete at the start, even when a later step consumes the
        // press and the screen stays.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            onComplete();
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            // The keyboard is hidden before any fragment handling, so it closes whichever branch
            // takes the press.
            getBean().getInputMethodManager().hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // ContactInputFragmentに伝える
        {
            // Every attached fragment is searched, not only the container's current one; when one
            // is found, confirmCancel decides the outcome and nothing after it runs.
            Fragment contactInput = null;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ContactInputFragment) {
                    contactInput = f;
                    break;
                }
            }
            if (contactInput != null) {
                ContactInputFragment fragment = ((ContactInputFragment)contactInput);
                fragment.confirmCancel();
                return;
            }
        }
        // 添付画像ビューアを消す
        {
            Fragment viewer = null;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof AttachViewerFragment) {
                    viewer = f;
                    break;
                }
            }
            if (viewer != null) {
                // The viewer is removed without a back stack entry, so this press only closes it.
                getSupportFragmentManager().beginTransaction().remove(viewer).commit();
                return;
            }
        }
        // Back-Stackが無かったら終了
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // With no fragment entries left, the superclass handling normally finishes the
            // activity.
            super.onBackPressed();
            return;
        }

        // At least one entry remains here, so this pops it rather than opening the drawer.
        handleBackOrOpenDrawer(null);
    }

    @Override
    public void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        onAttach();

        // Runs only on a fresh start; after recreation the fragment manager restores the
        // container, and replacing it would discard that state.
        if (savedInstanceState == null) {
            showInitialFragment(null);
        }

        MainActivity self = this;
        ((ToolbarActivityBinding)getBinding()).navigationView
                .setNavigationItemSelectedListener(menuItem -> onDrawerItemSelected(
                        self, menuItem));
        setupDrawer();
        ((ToolbarActivityBinding)getBinding()).drawerLayout.addDrawerListener(badgeReloader);

        androidx.appcompat.app.ActionBarDrawerToggle actionBar = ((ToolbarActivityBinding)getBinding()).getActionBar();
        // The binding's toggle may be unset, so the navigation click hook is added only when one
        // exists.
        if (actionBar != null) {
            actionBar.setToolbarNavigationClickListener(v -> navigateBackOnClick(self, v));
        }
    }

    /**
     * Returns at once for any non-null argument. Otherwise it walks FunctionItem.Key values in
     * enum order and takes the first key whose lowest level is not All, mapped to its fragment; qr
     * instead needs level None, the stored QR visibility flag and no openMessage extra. A payment
     * match records PaymentChildrenSelectFragment but keeps searching, so a later matching key
     * replaces it; for example, if payment is the only key below All, that fragment stays. With no
     * match, SettingFragment is shown. A key missing from the switch throws
     * NoWhenBranchMatchedException.
     */
    protected final void showInitialFragment(Fragment fragment) {
        if (fragment != null) {
            return;
        }
        Fragment tmpFragment = null;
        // the payment entry does not end the search
        search:
        for (FunctionItem.Key key : FunctionItem.Key.values()) {
            switch (key) {
                case attendance_record:
                    if (FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All) {
                        tmpFragment = new DescendListFragment();
                        break search;
                    }
                    break;
                case attendance_message:
                    if (FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All) {
                        tmpFragment = new AttendanceFragment();
                        break search;
                    }
                    break;
                case contact_view:
                    if (FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All) {
                        tmpFragment = new ContactChildrenSelectFragment();
                        break search;
                    }
                    break;
                case payment:
                    if (FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All) {
                        tmpFragment = new PaymentChildrenSelectFragment();
                    }
                    break;
                case nursery_message:
                    if (FunctionItem.Companion.getLowestLevel(key) != FunctionItem.Level.All) {
                        tmpFragment = new MessageListFragment();
                        break search;
                    }
                    break;
                case qr:
                    if (
                            FunctionItem.Companion.getLowestLevel(key) == FunctionItem.Level.None
                            && getStorage().getVisibleQR()
                            && !hasOpenMessageExtra()
                    ) {
                        tmpFragment = new ChildQrFragment();
                        break search;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        if (tmpFragment == null) {
            tmpFragment = new SettingFragment();
        }

        // commitAllowingStateLoss lets this run even after state was saved; the transaction is
        // then simply not restored rather than throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tmpFragment).commitAllowingStateLoss();
    }

    /**
     * False when the intent has no extras or lacks the key, since Bundle.getBoolean defaults to
     * false.
     */
    protected final boolean hasOpenMessageExtra() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            return extras.getBoolean("openMessage");
        } else {
            return false;
        }
    }

    /**
     * Unlike onBackPressed, this skips the fragment checks and the early onComplete: an empty
     * stack goes straight to the superclass, otherwise one entry is popped.
     */
    public final void handleBackPress() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            handleBackOrOpenDrawer(null);
        }
    }

    private static final void navigateBackOnClick(MainActivity this$0, View v) {
        this$0.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result still reaches the superclass first, so fragments and other handlers see it
        // before the card SDK verifier is consulted.
        super.onActivityResult(requestCode, resultCode, data);
        MainActivity _this_ = this;
        cardtoken.CardTokenSdk.verifier().handleThreeDSecureResult(requestCode, (result) -> onVerifierResult(_this_, result));
    }

    private static final void onVerifierResult(MainActivity this$0, jp.velnelin.android.verifier.ui.PayjpThreeDSecureResult result) {
        // The result is dropped when the container now shows any other fragment.
        Fragment current = this$0.getSupportFragmentManager().findFragmentById(R.id.container);
        CardPaymentFragment cardPaymentFragment = (current instanceof CardPaymentFragment)
                ? (CardPaymentFragment)current : null;
        if (cardPaymentFragment != null) {
            cardPaymentFragment.onThreeDsResult(result);
        }
    }

    /**
     * Always returns true so the item counts as handled, and it closes the drawer even when the
     * chosen screen is already showing and nothing is replaced.
     */
    private static final boolean onDrawerItemSelected(MainActivity this$0, MenuItem it) {
        Fragment fragment = this$0.createFragmentForMenuItem(it.getItemId());
        if (fragment != null) {
            this$0.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
        ((ToolbarActivityBinding)this$0.getBinding()).drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Returns null when the chosen screen's fragment class is already the container's current
     * fragment, so reselecting keeps its state, and null for unknown item ids; otherwise it
     * returns a new instance.
     */
    private final Fragment createFragmentForMenuItem(int itemId) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);

        switch (itemId) {
            case R.id.action_attendance:
                AttendanceFragment attendanceFragment = (current instanceof AttendanceFragment)
                        ? (AttendanceFragment)current : null;
                if (attendanceFragment != null) {
                    return null;
                }
                return new AttendanceFragment();
            case R.id.action_message:
                MessageListFragment messageListFragment = (current instanceof MessageListFragment)
                        ? (MessageListFragment)current : null;
                if (messageListFragment != null) {
                    return null;
                }
                return new MessageListFragment();
            case R.id.action_qr:
                ChildQrFragment childQrFragment = (current instanceof ChildQrFragment)
                        ? (ChildQrFragment)current : null;
                if (childQrFragment != null) {
                    return null;
                }
                return new ChildQrFragment();
            case R.id.action_payment:
                PaymentChildrenSelectFragment paymentChildrenSelectFragment
                        = (current instanceof PaymentChildrenSelectFragment)
                        ? (PaymentChildrenSelectFragment)current : null;
                if (paymentChildrenSelectFragment != null) {
                    return null;
                }
                return new PaymentChildrenSelectFragment();
            case R.id.action_attend_descend:
                DescendListFragment descendListFragment = (current instanceof DescendListFragment)
                        ? (DescendListFragment)current : null;
                if (descendListFragment != null) {
                    return null;
                }
                return new DescendListFragment();
            case R.id.action_contact:
                ContactChildrenSelectFragment contactChildrenSelectFragment
                        = (current instanceof ContactChildrenSelectFragment)
                        ? (ContactChildrenSelectFragment)current : null;
                if (contactChildrenSelectFragment != null) {
                    return null;
                }
                return new ContactChildrenSelectFragment();
            case R.id.action_setting:
                SettingFragment settingFragment = (current instanceof SettingFragment)
                        ? (SettingFragment)current : null;
                if (settingFragment != null) {
                    return null;
                }
                return new SettingFragment();
            default:
                return null;
        }
    }

    /**
     * With stack entries, this pops one and fires onComplete once the stack becomes empty. With
     * none, it opens the drawer, which reloads functions.
     */
    private final void handleBackOrOpenDrawer(View v) {
        FragmentManager fm = getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        if (n > 0) {
            super.onBackPressed();

            // The count is read again after the pop so onComplete fires only on the press that
            // empties the stack: 1 entry becoming 0 fires it, 2 becoming 1 does not.
            n = fm.getBackStackEntryCount();
            if (n == 0) {
                onComplete();
            }
        } else {
            ((ToolbarActivityBinding)getBinding()).drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Each time the drawer opens, however it is opened, the badge counts are reloaded.
     */
    private final DrawerLayout.DrawerListener badgeReloader = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            // No request is made when findAllSorted returns an empty list; failures are only
            // printed, and completion does nothing.
            if (!DataQueries.queries.findAllSorted().isEmpty()) {
                ApiClient.Companion.getBadge((e) -> updateFunctions(MainActivity.this, (FunctionListEvent) e),
                        (t) -> logError((Throwable) t), () -> doNothing());
            }
        }
    };

    private static final void logError(Throwable t) {
        t.printStackTrace();
    }

    private static final void doNothing() {
    }

    /**
     * Replaces stored badges wholesale: all badge rows are deleted first, then one BadgeModel per
     * function in the event is bound and upserted, then the badge display is refreshed. An event
     * with no functions leaves the table empty.
     */
    private static final void updateFunctions(MainActivity this$0, FunctionListEvent event) {
        this$0.getBean().getDatabase().deleteFromBadgeModel().execute();
        app.childcare.data.BadgeUpsert model = this$0.getBean().getDatabase().relationOfBadgeModel();
        ArrayList<api.FunctionItem> container = event.getItem().functions;
        // The list is an ArrayList, so the capacity is its size; 10 applies only to non-collection
        // iterables.
        ArrayList<BadgeModel> tmp = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(container, 10));
        final int n = container.size();
        for (int i = 0; i < n; ++i) {
            api.FunctionItem entry = container.get(i);
            BadgeModel m = new BadgeModel();
            m.bind(entry);
            tmp.add(m);
        }
        for (BadgeModel b : tmp) model.upsert(b);
        this$0.refreshBadges();
    }
}
