package jp.melnezo.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.apiclient.ApiClient;
import app.childcare.data.ChildRecord;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.SplashActivity;
import jp.melnezo.app.view.activity.ToolbarActivityBinding;
import standin.server.NurseryServer;
import t9.SignInBody;

/**
 * Runs the app from its launcher activity, with the App from the manifest, against the nursery
 * server stand-in (started before the app, its URLs handed to ApiClient and GoogleTranslateService
 * by the system properties they read). Activities the app starts are launched one after the other, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        NurseryServer.stop();
        serverUp();
    }

    @AfterClass
    public static void stopServer() {
        NurseryServer.stop();
    }

    /** Starts the stand-in (a new port when it was stopped) and points the properties, and a running app, at it. */
    protected static void serverUp() {
        System.setProperty("api.v1.url", NurseryServer.start());
        System.setProperty("api.v2.url", NurseryServer.baseUrlV2());
        System.setProperty("translate.url", NurseryServer.translateUrl());
        if (App.instance != null) ApiClient.Companion.initClients(NurseryServer.baseUrl(), NurseryServer.baseUrlV2());
    }

    /** Runs the main looper and its clock until the condition holds (30 s of real time at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the launcher activity. */
    protected static SplashActivity startApp() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits for the app to start an activity of the given class, then launches it. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), () -> {
            Intent intent;
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(type.getName())));
            started[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * The app started with these children signed in (access code, password, ...): the terms are
     * agreed, each child is signed in through ApiClient and stored as ChildFormFragment stores it.
     */
    protected static MainActivity startSignedIn(String... codesAndPasswords) {
        ChildCareApp app = ChildCareApp.shared;
        app.getStorage().setAgreed(true);
        for (int i = 0; i < codesAndPasswords.length; i += 2) {
            SignInBody request = new SignInBody();
            request.accessCode = codesAndPasswords[i];
            request.password = codesAndPasswords[i + 1];
            Object[] result = {null};
            ApiClient.Companion.signIn(request, r -> result[0] = r, e -> result[0] = e, null);
            waitUntil("sign-in", () -> result[0] != null);
            ChildRecord child = new ChildRecord();
            child.bind(result[0]);
            app.getDatabase().relationOfChildModel().upsert(child);
        }
        startApp();
        return next(MainActivity.class);
    }

    /** Opens a drawer item as a tap on it would. */
    protected static Fragment openFromDrawer(MainActivity main, int itemId) {
        ((ToolbarActivityBinding) main.getBinding()).navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen(main);
    }

    /** The fragment shown in the activity's container. */
    protected static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits for a shown dialog whose texts include the given one. */
    protected static Dialog dialogShowing(String text) {
        Dialog[] found = {null};
        waitUntil("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && findText(d.getWindow().getDecorView(), text) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A visible view under root whose text contains the given one. */
    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View requireText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        return view;
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
