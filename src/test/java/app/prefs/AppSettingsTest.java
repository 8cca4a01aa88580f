package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.melnezo.app.common.info.AppPrefUtils;

/** The app's other store: its settings, over the "app" preference file and its own file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppSettingsTest {
    @Test
    public void settingsStartFromTheirDefaultsAndKeepWhatIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        // As the app starts: the store, then the settings over it.
        PrefUtils.initialize(context, AppPrefUtils.class);
        AppSettings settings = new AppSettings(context);
        assertEquals("yyyyyyy", settings.getSecureToken());
        assertEquals("2", settings.getOs());
        assertEquals("20000101", settings.getFunctionRestrictFetchedDate());
        assertEquals(0, settings.getAppVersion());
        assertFalse(settings.getAgreed());
        assertEquals("ja", settings.getLanguage());

        settings.setDeviceToken("device-1");
        settings.setAppVersion(146);
        settings.setLanguage("en");
        // A later start fills only missing keys with defaults.
        PrefUtils.initialize(context, AppPrefUtils.class);
        AppSettings again = new AppSettings(context);
        assertEquals("device-1", again.getDeviceToken());
        assertEquals(146, again.getAppVersion());
        assertEquals("en", again.getLanguage());
    }
}
