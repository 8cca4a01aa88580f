/*
 * Attaches an annotated FragmentBase to a real activity. It checks that the layout is inflated,
 * that @Find fields are bound before onInit, that @Click methods are wired, and that a click on a
 * @Permission-gated view runs its method only once the permission is held. A static calls list
 * records what ran, and each test clears it first because both tests share it. The second test
 * uses PermissionUtils directly on a plain class whose @Feature the device lacks. It also checks
 * which permissions requestResult keeps.
 */
package com.lib.dyokoyama.mylibrary.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lib.dyokoyama.mylibrary.R;
import com.lib.dyokoyama.mylibrary.hardware.check.AbsPermissionListener;
import com.lib.dyokoyama.mylibrary.hardware.check.Feature;
import com.lib.dyokoyama.mylibrary.hardware.check.Permission;
import com.lib.dyokoyama.mylibrary.hardware.check.PermissionObj;
import com.lib.dyokoyama.mylibrary.hardware.check.PermissionUtils;
import com.lib.dyokoyama.mylibrary.hardware.check.SupportApi;
import com.lib.dyokoyama.mylibrary.viewhelper.Click;
import com.lib.dyokoyama.mylibrary.viewhelper.Find;
import com.lib.dyokoyama.mylibrary.viewhelper.Layout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A FragmentBase screen is inflated and bound from annotations; gated clicks check permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentBaseTest {

    /**
     * Shared by the listener, the screen and the assertions. It is static so that the nested
     * classes can append to it.
     */
    static final List<String> calls = new ArrayList<>();

    static class Listener extends AbsPermissionListener {
        Listener(Object target) { super(target); }
        /**
         * Delegates to PermissionUtils.checkPermission, passing the activity and the OK button's
         * string resource.
         */
        public String[] onCheck(int code, Activity activity, String[] permissions) {
            return PermissionUtils.checkPermission(activity, permissions, R.string.dialog_ok);
        }
        /**
         * Records only the first denied permission, which is enough because each check here asks
         * for a single permission.
         */
        public void onDenied(String[] permissions) { calls.add("denied " + permissions[0]); }
        public void onResultDenied(String[] permissions) {}
        /**
         * Records the first missing feature and returns false.
         */
        public boolean onNoFeature(String[] check, String[] missed) { calls.add("no " + missed[0]); return false; }
        public void onUnsupported() {}
    }

    @Layout(R.layout.sample_dialog_custom)
    public static class Screen extends FragmentBase {
        @Find(R.id.dialog_title) TextView title;
        @PermissionObj(R.id.dialog_cancel) AbsPermissionListener permissions = new Listener(this);

        @Override
        protected void onInit(View rootView, Bundle savedInstanceState) { title.setText("bound"); }

        @Click(R.id.dialog_ok)
        void ok() { calls.add("ok"); }

        @Permission(Manifest.permission.CAMERA)
        @SupportApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
        @Click(R.id.dialog_cancel)
        void shoot(View v) { calls.add("shoot"); }
    }

    /**
     * The device does not declare this feature name, so check reports it as missing.
     */
    @Feature("android.hardware.camera.ar")
    static class ArScreen {}

    @Test
    public void bindsViewsAndRunsAGatedClickOnlyOnceThePermissionIsGranted() {
        calls.clear();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Screen screen = new Screen();
        // commitNow runs the transaction at once, so getView returns the inflated root on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        View root = screen.getView();

        assertEquals("bound", screen.title.getText().toString());
        root.findViewById(R.id.dialog_ok).performClick();
        root.findViewById(R.id.dialog_cancel).performClick();
        // Runs queued main-looper work, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // denied and not to be asked again: a dialog leads to the app settings, the method does not run
        assertEquals(List.of("ok"), calls);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button reads "SETTING".
        assertEquals("SETTING", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Once CAMERA is granted, the same click runs shoot without any dialog.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        root.findViewById(R.id.dialog_cancel).performClick();
        assertEquals(List.of("ok", "shoot"), calls);
    }

    @Test
    public void checkReportsAMissingClassFeatureBeforeAnyPermission() {
        calls.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArScreen screen = new ArScreen();
        PermissionUtils.bind(screen);
        // calls holds only the "no ..." entry and no "denied" entry, showing that the feature is
        // checked before any permission.
        PermissionUtils.check(screen, activity, new Listener(activity));
        assertEquals(List.of("no android.hardware.camera.ar"), calls);
        // requestResult keeps only the permissions whose result is DENIED. CAMERA is denied and
        // "x" is granted, so only CAMERA comes back.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                PermissionUtils.requestResult(new String[]{Manifest.permission.CAMERA, "x"},
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}).toArray());
    }
}
