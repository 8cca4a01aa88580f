package jp.melnezo.app;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.lib.dyokoyama.mylibrary.util.PrefUtils;

import dagger.hilt.android.HiltAndroidApp;

import javax.inject.Inject;

import app.apiclient.ApiClient;
import app.apiclient.NotificationState;
import app.apiclient.UpdateChecker;

import jp.melnezo.app.common.info.AppPrefUtils;
import jp.melnezo.app.common.service.CCWFirebaseMessagingService;

/**
 * The application: it holds the shared ChildCareApp and sets up the preference store, the
 * notifications, the API client and the update check before any screen starts.
 */
@HiltAndroidApp
public class App extends Hilt_App {
    public static App instance;

    @Inject
    public ChildCareApp bean;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        // Hilt_App injects bean before the rest of start-up runs.
        super.onCreate();
        instance = this;
        ChildCareApp.Companion.setShared(bean);
        PrefUtils.initialize(this, AppPrefUtils.class);
        // The push service's notifications are built from this builder; ApiClient.init adds its own.
        NotificationState.helper.init(this);
        NotificationState.helper.createBuilder(CCWFirebaseMessagingService.class, R.string.app_name);
        ApiClient.Companion.init(this);
        // UpdateChecker checks for updates and function changes each time the app comes to the
        // foreground again.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new UpdateChecker(this));
    }
}
