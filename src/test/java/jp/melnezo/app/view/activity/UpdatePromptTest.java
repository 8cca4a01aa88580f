/*
 * Exercises the prompts the app shows when it comes back to the foreground, with the process
 * lifecycle set up as on a device. afterTheSplash clears the splash flag, stores child 101 with a
 * token, and resets AppInitializer and ProcessLifecycleOwner so that only this app's UpdateChecker
 * observes them. comeBackToApp then moves the process to the background and back by running two
 * plain activities, and the tests read the AlertActivity the app starts and the intents its
 * buttons send. updateOfferChoices opens AlertWithOptionDialog directly and checks TermsChecker's
 * shown flag and the stored offer setting after each button.
 */
package jp.melnezo.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.apiclient.TermsChecker;
import app.apiclient.UpdateChecker;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.dialog.AlertWithOptionDialog;
import app.prefs.AppSettings;
import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import standin.server.NurseryServer;

/** The prompts UpdateChecker opens when the app comes back to the foreground, and the update offer. */
public class UpdatePromptTest extends AppTestBase {
    /**
     * The data URI expected on the intent that the update buttons start.
     */
    private static final String STORE = "market://details?id=jp.melnezo.app";
    private Application app;
    private AppSettings storage;

    @Before
    public void afterTheSplash() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        storage = ChildCareApp.Companion.getShared().getStorage();
        // Each test starts with no splash showing and with one stored child, whose id and token
        // the app can send to the server.
        storage.setSplashShowing(false);
        ChildRecord child = new ChildRecord();
        child.setChildId(101);
        child.setToken("seed-token-101");
        ChildCareApp.Companion.getShared().getDatabase().relationOfChildModel().upsert(child);
        // Runs after app is assigned, because the observer check compares each UpdateChecker's
        // application with it.
        processLifecycleAsOnAndroid();
    }

    @After
    public void noForcedUpdate() {
        // The flag lives on the static NurseryServer, so it would otherwise carry into later
        // tests.
        NurseryServer.setForceUpdate(false);
    }

    @Test
    public void forcedUpdateBringsUpThePrompt() {
        // Storing today's date as the fetch date for function restrictions leaves the forced
        // update as the prompt this comeback is expected to raise.
        storage.setFunctionRestrictFetchedDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        NurseryServer.setForceUpdate(true);
        comeBackToApp();
        AlertActivity update = next(AlertActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.msg_force_update_title), shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts the store URI and finishes the alert.
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());

        // A second AlertActivity from the same intent tests the negative button, which starts
        // nothing and only finishes.
        AlertActivity later = Robolectric.buildActivity(AlertActivity.class, update.getIntent()).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(later.isFinishing());
    }

    @Test
    public void changedFunctionsRestartTheApp() {
        // Nothing is stored for the child yet, so the server's functions are a change.
        comeBackToApp();
        AlertActivity notice = next(AlertActivity.class);
        // getIntExtra gives 0 when the extra is missing, so an AlertActivity started without a
        // type fails this check.
        assertEquals(AlertActivity.AlertType.FunctionRestriction.getValue(), notice.getIntent().getIntExtra("alertType", 0));
        // The six function rows from the server are stored before the notice is shown.
        assertEquals(6, FunctionItem.Companion.findAll().size());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateOfferChoices() {
        // TermsChecker opens the offer when the store app reports a newer version; this host has
        // no store app, so the test opens it on the screen that checks, as TermsChecker does.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();

        // Each click dismisses the dialog, so offer opens a fresh one before each button. The
        // first button clears the shown flag and keeps the offer setting on, the second starts the
        // store URI, and the third turns the setting off.
        click(offer(terms).findViewById(R.id.positive_button));
        assertFalse(TermsChecker.Companion.getDialogShown().get());
        assertTrue(storage.getShouldShowUpdateDialog());

        click(offer(terms).findViewById(R.id.value_edit));
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());

        click(offer(terms).findViewById(R.id.message_text));
        assertFalse(storage.getShouldShowUpdateDialog());
        assertFalse(TermsChecker.Companion.getDialogShown().get());
    }

    private static Dialog offer(TermsActivity terms) {
        // Sets the shown flag first, so the tests can see each button reset it.
        TermsChecker.Companion.getDialogShown().set(true);
        AlertWithOptionDialog offer = new AlertWithOptionDialog();
        offer.show(terms.getSupportFragmentManager(), null);
        // Idling commits the show transaction, so requireDialog finds the dialog instead of
        // throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return offer.requireDialog();
    }

    /** A screen of the app comes to the foreground, the user leaves the app and comes back to it. */
    private static void comeBackToApp() {
        // With the lifecycle counters zeroed, the first activity's start and stop move the process
        // into the foreground and then, once the looper runs past ProcessLifecycleOwner's delayed
        // stop, back out. The second activity's start is the return to the app that UpdateChecker
        // reacts to.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Android creates the manifest's androidx.startup provider, which attaches ProcessLifecycleOwner,
     * before App.onCreate; Robolectric creates providers only when asked (robolectric#8461) and keeps
     * AppInitializer and ProcessLifecycleOwner, process singletons, from test to test (#5080). So:
     * a fresh AppInitializer runs the provider, and ProcessLifecycleOwner is put back in the
     * background without the observers of earlier tests' apps, keeping this app's UpdateChecker.
     */
    @SuppressWarnings("unchecked")
    private void processLifecycleAsOnAndroid() throws ReflectiveOperationException {
        // Clearing the singleton makes the next provider setup build a new AppInitializer for this
        // test's application, so the initializers run again.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        // Creating InitializationProvider runs the manifest's initializers, which attach
        // ProcessLifecycleOwner to this application.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Object owner = ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // A CREATED state, zero counters and pause and stop marked as sent put the process in the
        // background, so the next started activity counts as a return to the foreground.
        registry.setCurrentState(Lifecycle.State.CREATED);
        field(owner, "startedCounter", 0);
        field(owner, "resumedCounter", 0);
        field(owner, "pauseSent", true);
        field(owner, "stopSent", true);
        List<LifecycleObserver> stale = new ArrayList<>();
        // Stale observers are collected first and removed after the loop, so the map is not
        // changed while it is being iterated.
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) field(registry, "observerMap", null)) {
            // An observer is kept only if it is an UpdateChecker whose application field is this
            // test's app, and the assertion below requires exactly one such observer.
            if (!(e.getKey() instanceof UpdateChecker) || field(e.getKey(), "application", null) != app) stale.add(e.getKey());
        }
        stale.forEach(registry::removeObserver);
        assertEquals(1, registry.getObserverCount());
    }

    /**
     * With a non-null value it writes and then reads; with null it only reads, so it cannot set a
     * field to null. getDeclaredField searches only the runtime class, not its superclasses, and
     * throws NoSuchFieldException otherwise.
     */
    private static Object field(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) f.set(target, value);
        return f.get(target);
    }
}
