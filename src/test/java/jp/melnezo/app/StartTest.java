/*
 * Checks the launcher's start flow against NurseryServer. A fresh install registers the device,
 * stores the message and attendance categories and reaches TermsActivity. A signed-in child gets
 * its functions and MainActivity. A stopped server shows the error, and the begin button retries
 * once the server is back. A forced update dismissed with the negative button continues to the
 * terms. Each test relies on next to wait for the activity the app starts.
 */
package jp.melnezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;

import app.prefs.AppSettings;
import jp.melnezo.app.view.activity.MainActivity;
import jp.melnezo.app.view.activity.SplashActivity;
import jp.melnezo.app.view.activity.TermsActivity;
import standin.server.NurseryServer;

/** The start from the launcher activity against the server stand-in. */
public class StartTest extends AppTestBase {
    @Test
    public void freshInstallRegistersLoadsCategoriesAndOpensTheTerms() {
        SplashActivity splash = startApp();
        next(TermsActivity.class);
        AppSettings prefs = ChildCareApp.shared.getStorage();
        // A non-empty device token shows that registration with the server finished before the
        // terms opened.
        assertFalse(prefs.getDeviceToken().isEmpty());
        assertEquals(2, ChildCareApp.shared.getDatabase().selectFromMessageCategoryModel().count());
        assertTrue(ChildCareApp.shared.getDatabase().selectFromAttendanceCategoryModel().count() > 0);
        // By the time the terms open, the splash flag is cleared and the launcher activity is
        // finishing.
        assertFalse(prefs.getSplashShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signedInChildGetsItsFunctionsAndTheMainScreenThenLaterStartsRefreshIt() {
        startSignedIn("A1001", "pw1001");
        assertEquals(6, ChildCareApp.shared.getDatabase().selectFromFunctionsModel().count());
        // Both values are stored during the first start, before MainActivity is returned.
        assertEquals(146, ChildCareApp.shared.getStorage().getAppVersion());
        // A second start from the launcher. Afterwards the child's url1 holds the server base URL
        // plus the document path, so that start refreshed the stored child.
        startApp();
        next(MainActivity.class);
        assertEquals(NurseryServer.baseUrl() + "document/1", ChildCareApp.shared.getDatabase().selectFromChildModel().value().getUrl1());
    }

    @Test
    public void serverDownShowsTheErrorAndTheBeginButtonRetries() {
        // With the server stopped, the first request at start fails. serverUp restarts it,
        // possibly on a new port, and re-points ApiClient because the app already exists.
        NurseryServer.stop();
        SplashActivity splash = startApp();
        dialogShowing(text(R.string.msg_initialize_error));
        View begin = splash.findViewById(R.id.begin);
        assertEquals(View.VISIBLE, begin.getVisibility());
        serverUp();
        click(begin);
        next(TermsActivity.class);
    }

    @Test
    public void forcedUpdateIsAskedAndLaterContinues() {
        NurseryServer.setForceUpdate(true);
        // NurseryServer keeps the forced-update flag between tests, so finally clears it even when
        // an assertion fails.
        try {
            startApp();
            AlertDialog dialog = (AlertDialog) dialogShowing(text(R.string.msg_force_update));
            click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
            next(TermsActivity.class);
        } finally {
            NurseryServer.setForceUpdate(false);
        }
    }
}
