/*
 * Shows a visible notification for each incoming push message that carries a notification payload.
 * It passes the message's title and body, the launcher icon and this service's class to the shared
 * NotificationState helper. A token refresh only logs a fixed line and never the token value. The
 * Hilt base class injects dependencies before onCreate finishes.
 */
package jp.melnezo.app.common.service;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import app.apiclient.NotificationState;

import jp.melnezo.app.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CCWFirebaseMessagingService extends Hilt_CCWFirebaseMessagingService {
    public static final Companion Companion = new Companion(null);
    private static final Class<?> selfClass;

    static {
        Class<? extends CCWFirebaseMessagingService> cls = CCWFirebaseMessagingService.class;
        selfClass = cls;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part, so they produce nothing visible and are
        // dropped here.
        if (remoteMessage.getNotification() != null) {
            // The fifth argument is left to its default (mask 16).
            NotificationState.NotificationHelper.showNotificationWithDefaults(NotificationState.helper, selfClass, Integer.valueOf(R.mipmap.ic_launcher), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), null, 16, null);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("CCWFirebase", "FCM token refreshed");
    }

    public static final class Companion {
        private Companion() {
        }

        /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
