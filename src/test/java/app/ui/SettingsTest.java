/*
 * Checks the QR code, settings and translation screens of the running app, opened from its drawer.
 * The QR test checks the page built for the one child who gets one, the window flags set while the
 * QR screen is shown and cleared when the app leaves it, and that the hide switch is stored only
 * when it is saved. The second test follows each settings row to its screen, with the SSL prompt
 * answered by cancel. The last test runs on an English device: saving with nothing changed starts
 * no activity, while turning auto-translation off restarts the app through its splash screen in
 * Japanese.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jp.melnezo.app.AppTestBase;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import jp.melnezo.app.common.utils.translated.MultilineTranslatableTextView;
import jp.melnezo.app.view.activity.ChildrenActivity;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.SplashActivity;
import jp.melnezo.app.view.activity.ToolbarActivityBinding;

/** QR code, settings and translation, from the drawer of the running app. */
@Config(qualifiers = "ja-rJP")
public class SettingsTest extends AppTestBase {

    // Child 101 (qr level None) gets a page with the QR image sign-in returned, 102
    // (Graduate) none; the screen stays on and bright while shown; the switch hides the item.
    @Test
    public void qrPageKeepsTheScreenBrightAndTheSettingHidesIt() {
        MainActivity main = startSignedIn("A1001", "pw1001", "A1002", "pw1002");
        // A remembered child that has no page opens the first page.
        main.getIntent().putExtra("child_id", 999L);
        ChildQrFragment qr = (ChildQrFragment) openFromDrawer(main, R.id.action_qr);
        ViewPager pager = qr.requireView().findViewById(R.id.view_pager);
        // Child 102's QR level is Graduate, so only child 101 gets a page.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, qr.requireView().findViewById(R.id.prev).getVisibility());
        // FragmentPagerAdapter tags its page fragments as android:switcher:<pager id>:<item id>,
        // so this tag finds the page whose item id is 101.
        String tag = "android:switcher:" + R.id.view_pager + ":101";
        waitUntil("QR page", () -> qr.getChildFragmentManager().findFragmentByTag(tag) != null
                && qr.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = qr.getChildFragmentManager().findFragmentByTag(tag).requireView();
        requireText(page, "山田 花子");
        ImageView image = page.findViewById(R.id.qrImageView);
        // The QR image is the one sign-in returned, shown at its width of 200 pixels.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        WindowManager.LayoutParams window = main.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1f, window.screenBrightness, 0f);

        SettingFragment setting = (SettingFragment) openFromDrawer(main, R.id.action_setting);
        window = main.getWindow().getAttributes();
        // Leaving the QR screen clears keep-screen-on and sets the brightness back to -1, the
        // value that follows the system setting.
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(-1f, window.screenBrightness, 0f);
        click(setting.requireView().findViewById(R.id.visible));
        View visible = screen(main).requireView();
        click(visible.findViewById(R.id.visible_qr_container));
        assertFalse(((Switch) visible.findViewById(R.id.visible_qr)).isChecked());
        // The switch alone does not change storage; only the save action below writes the value.
        assertTrue(ChildCareApp.shared.getStorage().getVisibleQR());
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertFalse(ChildCareApp.shared.getStorage().getVisibleQR());
        assertEquals(text(R.string.msg_save_complete), ShadowToast.getTextOfLatestToast());
        // A newly built activity reads the stored setting, so its drawer no longer shows the QR
        // item.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((ToolbarActivityBinding) again.getBinding()).navigationView.getMenu().findItem(R.id.action_qr).isVisible());
    }

    // The rows open the privacy policy (its SSL error asks first), the licence and the
    // children screen.
    @Test
    public void settingRowsOpenPrivacyPolicyLicenceAndChildren() {
        MainActivity main = startSignedIn("A1001", "pw1001");
        SettingFragment setting = (SettingFragment) openFromDrawer(main, R.id.action_setting);
        click(setting.requireView().findViewById(R.id.license));
        dialogShowing("オープンソースソフトウェア").dismiss();

        click(setting.requireView().findViewById(R.id.privacy_policy));
        PrivacyPolicyFragment policy = (PrivacyPolicyFragment) screen(main);
        WebView web = (WebView) policy.requireView();
        assertEquals("https://www.vendor.example/info/app/privacy.html", shadowOf(web).getLastLoadedUrl());
        // The first flag records proceed and the second records cancel.
        boolean[] answer = new boolean[2];
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = true;
            }

            @Override
            public void cancel() {
                answer[1] = true;
            }
        }, null);
        AlertDialog trust = (AlertDialog) dialogShowing(text(R.string.msg_no_trust));
        // Answering no must cancel the page load and never proceed.
        click(trust.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(answer[0]);
        assertTrue(answer[1]);

        // Pops the policy screen to return to the settings list.
        main.getSupportFragmentManager().popBackStackImmediate();
        click(((SettingFragment) screen(main)).requireView().findViewById(R.id.child));
        // The children row must start ChildrenActivity.
        next(ChildrenActivity.class);
    }

    // On an English device with the setting on, a label shows its phrase; a message body goes
    // to the translation fallback, which the stand-in refuses (invalid key), so the Japanese stays;
    // saving the switch unchanged does nothing, switched off the app restarts in Japanese.
    @Test
    @Config(qualifiers = "en-rUS")
    public void englishPhrasesUntilAutoTranslationIsTurnedOff() {
        MainActivity main = startSignedIn("A1001", "pw1001");
        SettingFragment setting = (SettingFragment) openFromDrawer(main, R.id.action_setting);
        waitUntil("English label", () -> findText(setting.requireView(), "Setting of your child") != null);
        // The Japanese resource text is not shown, which proves the label was replaced by its
        // English phrase.
        assertNull(findText(setting.requireView(), text(R.string.child_setting)));
        MultilineTranslatableTextView body = new MultilineTranslatableTextView(main);
        body.setText("遠足の写真です。");
        // The server refuses the translation with an invalid key, which the translation code logs.
        waitUntil("the refused translation", () -> ShadowLog.getLogsForTag("TranslateUtils").stream().anyMatch(l -> l.msg.contains("API key not valid")));
        assertEquals("遠足の写真です。", body.getText().toString());

        click(setting.requireView().findViewById(R.id.language));
        View language = screen(main).requireView();
        assertTrue(((Switch) language.findViewById(R.id.auto_translate_switch)).isChecked());
        // Clears activities started earlier, so the check after the save sees only what the save
        // itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the start left
        }
        shadowOf(main).clickMenuItem(R.id.action_save);
        // Runs the main looper for 100 ms, so a restart posted with a delay would show up in the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Tapping the row turns auto-translation off before saving.
        click(language.findViewById(R.id.setting_row));
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertFalse(ChildCareApp.shared.getStorage().isAutoChangeLanguage());
        // With the setting off, the save restarts the app through SplashActivity and then
        // MainActivity.
        next(SplashActivity.class);
        MainActivity restarted = next(MainActivity.class);
        View settings = openFromDrawer(restarted, R.id.action_setting).requireView();
        requireText(settings, text(R.string.child_setting));
        assertNull(findText(settings, "Setting of your child"));
    }
}
