package jp.melnezo.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.apiclient.ApiClient;
import app.apiclient.TermsChecker;
import app.apiclient.UpdateChecker;
import app.childcare.data.ChildRecord;
import app.childcare.data.FunctionItem;
import app.dialog.AlertWithOptionDialog;
import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import standin.server.NurseryServer;

/** A18: the prompts UpdateChecker opens when the app comes back to the foreground, and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private static final String STORE = "market://details?id=jp.melnezo.app";
    private Application app;
    private AppSettings storage;

    @Before
    public void signedIn() throws ReflectiveOperationException {
        System.setProperty("api.v1.url", NurseryServer.start());
        System.setProperty("api.v2.url", NurseryServer.baseUrlV2());
        app = RuntimeEnvironment.getApplication();
        ApiClient.Companion.init(app);
        ChildCareApp bean = ChildCareApp.Companion.getShared();
        storage = bean.getStorage();
        storage.setSplashShowing(false);
        ChildRecord child = new ChildRecord();
        child.setChildId(101);
        child.setToken("seed-token-101");
        bean.getDatabase().relationOfChildModel().upsert(child);
        freshProcessLifecycle();
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
    }

    @After
    public void stopServer() {
        NurseryServer.stop();
    }

    @Test
    public void forcedUpdateBringsUpThePrompt() throws Exception {
        storage.setFunctionRestrictFetchedDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        NurseryServer.setForceUpdate(true);
        Intent prompt = returnToApp();
        assertEquals(AlertActivity.class.getName(), prompt.getComponent().getClassName());

        AlertActivity update = Robolectric.buildActivity(AlertActivity.class, prompt).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_force_update_title), shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());

        AlertActivity later = Robolectric.buildActivity(AlertActivity.class, prompt).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(later.isFinishing());
    }

    @Test
    public void changedFunctionsRestartTheApp() throws Exception {
        // Nothing is stored for the child yet, so the server's functions are a change.
        Intent notice = returnToApp();
        assertEquals(AlertActivity.AlertType.FunctionRestriction.getValue(), notice.getIntExtra("alertType", 0));
        assertEquals(6, FunctionItem.Companion.findAll().size());

        Robolectric.buildActivity(AlertActivity.class, notice).setup();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void updateOfferChoices() {
        // TermsChecker opens the offer when the store reports a newer version; this host has no
        // store app, so the test opens it on the screen that checks, as TermsChecker does.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();

        offer(terms).findViewById(R.id.positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(TermsChecker.Companion.getDialogShown().get());
        assertTrue(storage.getShouldShowUpdateDialog());

        offer(terms).findViewById(R.id.value_edit).performClick();
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());

        offer(terms).findViewById(R.id.message_text).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(storage.getShouldShowUpdateDialog());
        assertFalse(TermsChecker.Companion.getDialogShown().get());
    }

    private static Dialog offer(TermsActivity terms) {
        TermsChecker.Companion.getDialogShown().set(true);
        AlertWithOptionDialog offer = new AlertWithOptionDialog();
        offer.show(terms.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        return offer.requireDialog();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user leaves the app and comes back to it; answers the screen UpdateChecker then opens. */
    private Intent returnToApp() throws Exception {
        Robolectric.buildActivity(Activity.class).setup(); System.out.println("DEBUG state " + ProcessLifecycleOwner.get().getLifecycle().getCurrentState() + " handler " + field(ProcessLifecycleOwner.get(), "handler", null) + " started " + field(ProcessLifecycleOwner.get(), "startedCounter", null));
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robolectric.buildActivity(Activity.class).setup();
        Intent opened = null;
        for (long end = System.currentTimeMillis() + 10000; opened == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("UpdateChecker opened nothing", opened);
        return opened;
    }

    /**
     * ProcessLifecycleOwner is a process singleton that Robolectric keeps from test to test
     * (robolectric#5080): put it back in the background with no started screens and drop the
     * observers of earlier tests' apps, keeping the UpdateChecker this app registered.
     */
    @SuppressWarnings("unchecked")
    private void freshProcessLifecycle() throws ReflectiveOperationException {
        Object owner = ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        registry.setCurrentState(Lifecycle.State.CREATED);
        field(owner, "startedCounter", 0);
        field(owner, "resumedCounter", 0);
        field(owner, "pauseSent", true);
        field(owner, "stopSent", true);
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) field(registry, "observerMap", null)) {
            if (!(e.getKey() instanceof UpdateChecker) || field(e.getKey(), "application", null) != app) stale.add(e.getKey());
        }
        stale.forEach(registry::removeObserver);
        assertEquals(1, registry.getObserverCount());
    }

    private static Object field(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) f.set(target, value);
        return f.get(target);
    }
}
