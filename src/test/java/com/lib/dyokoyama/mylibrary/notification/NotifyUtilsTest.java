/*
 * Checks that NotifyUtils turns the annotated fields and the action() of a Notify subclass into a
 * posted notification. Message supplies each annotated value and returns the shared static
 * PendingIntent from action(). The test sets that intent before sending, initializes NotifyUtils
 * with the application, sends twice and inspects the second posted notification through the shadow
 * NotificationManager.
 */
package com.lib.dyokoyama.mylibrary.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** NotifyUtils posts a notification described by the annotated fields of an object. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyUtilsTest {

    /**
     * Static so that the nested Message can return it from action(). It must be assigned before
     * send is called, or action() returns null.
     */
    static PendingIntent sIntent;

    static class Message extends Notify {
        @Title private String title = "Pick-up";
        @Text private String text = "Today 17:00";
        @SubText private String subText = "Class A";
        @Icon private int icon = android.R.drawable.ic_dialog_info;
        /**
         * Set to false here, so FLAG_AUTO_CANCEL should stay unset; this is checked below.
         */
        @Cancel private boolean cancel = false;

        @Override
        public PendingIntent action() {
            return sIntent;
        }
    }

    @Test
    public void sendPostsEachMessageUnderANewId() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_IMMUTABLE is required for a PendingIntent on Android 12 and later.
        sIntent = PendingIntent.getActivity(app, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        NotifyUtils.initialize(app);
        NotifyUtils.send(new Message());
        NotifyUtils.send(new Message());

        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two sends of identical content leave two entries, so the second post did not replace the
        // first.
        assertEquals(2, nm.size());
        // Index 1 is the notification from the second send.
        Notification n = nm.getAllNotifications().get(1);
        assertEquals("Pick-up", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today 17:00", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Class A", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(android.R.drawable.ic_dialog_info, n.getSmallIcon().getResId());
        // Masking with FLAG_AUTO_CANCEL gives 0 only when that bit is unset.
        assertEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
        // assertSame checks that the very PendingIntent returned by action() became the content
        // intent.
        assertSame(sIntent, n.contentIntent);
        // Android 8 and later show only a notification whose channel exists.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(n.getChannelId()));
    }
}
