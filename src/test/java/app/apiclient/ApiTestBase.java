package app.apiclient;

import android.app.Application;

import com.lib.dyokoyama.mylibrary.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.childcare.data.ChildRecord;
import app.prefs.AppSettings;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.common.info.AppPrefUtils;
import rx.functions.Action0;
import rx.functions.Action1;
import standin.server.NurseryServer;

/**
 * Starts the nursery server stand-in and sets up what ApiClient needs as the app's start does,
 * then runs each call on the real schedulers and waits on the main looper for its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ApiTestBase {
    protected Application app;

    @Before
    public void startClient() {
        app = RuntimeEnvironment.getApplication();
        ChildCareApp bean = new ChildCareApp(app);
        bean.setStorage(new AppSettings(app));
        ChildCareApp.Companion.setShared(bean);
        PrefUtils.initialize(app, AppPrefUtils.class);
        NotificationState.helper.init(app);
        System.setProperty("api.v1.url", NurseryServer.start());
        System.setProperty("api.v2.url", NurseryServer.baseUrlV2());
        ApiClient.Companion.init(app);
    }

    @After
    public void stopServer() {
        NurseryServer.stop();
    }

    /** What one request delivered to its callbacks. */
    protected static final class Outcome {
        public Object value;
        public Throwable error;
        public int errors;
        public boolean completed;
    }

    protected interface Request {
        void send(Action1<Object> onSuccess, Action1<Object> onError, Action0 onComplete);
    }

    /** Sends the request and runs the main looper until its success or error arrives. */
    protected static Outcome call(Request request) {
        Outcome out = new Outcome();
        boolean[] done = {false};
        request.send(v -> {
            out.value = v;
            done[0] = true;
        }, e -> {
            out.error = (Throwable) e;
            out.errors++;
            done[0] = true;
        }, () -> out.completed = true);
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!done[0]) throw new AssertionError("no answer from ApiClient");
        return out;
    }

    /** Stores a signed-in child as the children screen does after a sign-in. */
    protected static ChildRecord storeChild(long childId, String token) {
        ChildRecord child = new ChildRecord();
        child.setChildId(childId);
        child.setToken(token);
        ChildCareApp.Companion.getShared().getDatabase().relationOfChildModel().upsert(child);
        return child;
    }
}
