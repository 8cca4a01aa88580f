/*
 * Hands push intents straight to CCWFirebaseMessagingService and reads what NotificationManager
 * recorded. deliver puts the bundle on an ACTION_RECEIVE intent, creates the service, runs one
 * start command, and returns every notification posted so far. A bundle with gcm.notification
 * title and body keys is a notification message, while one carrying only a message id is data only
 * and must post nothing.
 */
package jp.melnezo.app.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.melnezo.app.R;

/** A push message delivered to the app's messaging service, as the push service delivers it. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private static List<Notification> deliver(Bundle message) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(message);
        // Flags 0 and start id 1, as for a first start command.
        Robolectric.buildService(CCWFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Robolectric gives each test a fresh application, so the list holds only this test's
        // notifications.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void notificationMessageIsShownWithItsTitleAndBody() {
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "お知らせ");
        message.putString("gcm.notification.body", "明日は遠足です");
        List<Notification> posted = deliver(message);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("お知らせ", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("明日は遠足です", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The small icon is the launcher mipmap, and the channel id equals the app_name string.
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), notification.getChannelId());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle message = new Bundle();
        message.putString("message_id", "42");
        assertTrue(deliver(message).isEmpty());
    }
}
