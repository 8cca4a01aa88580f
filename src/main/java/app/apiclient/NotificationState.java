/*
 * Keeps process-wide notification state in static fields and exposes it through one helper. init
 * must run first to record the context, the compat manager and the channel. createBuilder then
 * registers one NotificationCompat.Builder per class key, and showNotification fills that builder
 * and posts it. The context is held only weakly, so builders can be created only while it is still
 * alive. Notification ids come from each class's position among the registered keys, and no code
 * here removes keys, so a class keeps its id and reposting replaces its earlier notification.
 */
package app.apiclient;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import jp.melnezo.app.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationState {
    /**
     * Null until init runs. While it is null, showNotification updates the builder but posts
     * nothing.
     */
    private static NotificationManagerCompat compatManager;
    /**
     * Weak, so the stored context can be collected. Once it has been, createBuilder does nothing.
     */
    private static WeakReference contextReference;
    /**
     * Declared as HashMap but created as a LinkedHashMap, so iteration follows insertion order.
     * This ordering is what keeps the key-index notification ids stable.
     */
    private static HashMap builders = new LinkedHashMap();
    /**
     * Empty until init runs. Every builder is created with this id, so it must match the channel
     * that createChannel registers.
     */
    private static String channelId = "";
    private static String channelName = "";
    public static final NotificationHelper helper = new NotificationHelper(null);

    public static final class NotificationHelper {
        private NotificationHelper() {
        }

        public NotificationHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final HashMap getBuilders() {
            return NotificationState.getBuilders();
        }

        public final NotificationManagerCompat getCompatManager() {
            return NotificationState.getCompatManager();
        }

        public final WeakReference getContextReference() {
            return NotificationState.getContextReference();
        }

        public final void init(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The context is stored weakly. createChannel reads it back while this method's
            // parameter still holds it strongly, so that method's non-null checks pass.
            setContextReference(new WeakReference(context));
            setCompatManager(NotificationManagerCompat.from(context));
            String string = context.getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The channel id and the channel name are both the app name string.
            NotificationState.setChannelId(string);
            NotificationState.setChannelName(NotificationState.getChannelId());
            // Notification channels exist only from API 26 on. On older versions, notifications
            // are posted without one.
            if (Build.VERSION.SDK_INT >= 26) {
                createChannel();
            }
        }

        public final void setCompatManager(NotificationManagerCompat manager) {
            NotificationState.setCompatManager(manager);
        }

        public final void setContextReference(WeakReference weakReference) {
            NotificationState.setContextReference(weakReference);
        }

        public static void createBuilderWithDefaults(NotificationHelper notificationHelper, Class cls, int i2, int i3, Object obj) {
            // Bit 2 of the mask means the title resource was omitted, so the app name is used. The
            // trailing Object parameter is unused.
            if ((i3 & 2) != 0) {
                i2 = R.string.app_name;
            }
            notificationHelper.createBuilder(cls, i2);
        }

        public final void createBuilder(Class cls, int i2) {
            Intrinsics.checkNotNullParameter(cls, "clazz");
            WeakReference contextReference = getContextReference();
            // Does nothing when init has not run or when the context has already been collected.
            if (contextReference != null) {
                Context context = (Context) contextReference.get();
                if (context != null) {
                    NotificationHelper notificationHelper = NotificationState.helper;
                    // An existing builder for the class is kept, so a later call with a different
                    // title resource has no effect.
                    if ((NotificationCompat.Builder) notificationHelper.getBuilders().get(cls) == null) {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationState.getChannelId()).setContentTitle(context.getString(i2));
                        notificationHelper.getBuilders().put(cls, builder);
                    }
                }
            }
        }

        public static void showNotificationWithDefaults(NotificationHelper notificationHelper, Class cls, Integer num, String str, String str2, PendingIntent pendingIntent, int i2, Object obj) {
            // Bits 8 and 16 set the title override and the tap intent to null.
            if ((i2 & 8) != 0) {
                str2 = null;
            }
            if ((i2 & 16) != 0) {
                pendingIntent = null;
            }
            notificationHelper.showNotification(cls, num, str, str2, pendingIntent);
        }

        public final void showNotification(Class cls, Integer num, String str, String str2, PendingIntent pendingIntent) {
            Intrinsics.checkNotNullParameter(cls, "clazz");
            NotificationCompat.Builder builder = (NotificationCompat.Builder) getBuilders().get(cls);
            // Nothing is posted for a class that has no builder, so createBuilder must be called
            // first.
            if (builder != null) {
                // The builder is reused across calls, so an icon or title set earlier stays when a
                // later call passes null. The text and the intent are overwritten every time, and
                // a null intent clears the previous one.
                if (num != null) {
                    builder.setSmallIcon(num.intValue());
                }
                if (str2 != null) {
                    builder.setContentTitle(str2);
                }
                builder.setContentText(str);
                // Auto-cancel dismisses the notification when it is tapped. DEFAULT_ALL enables
                // the default sound, vibration and lights.
                builder.setAutoCancel(true);
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setContentIntent(pendingIntent);
                NotificationManagerCompat compatManager = NotificationState.helper.getCompatManager();
                if (compatManager != null) {
                    Set keySet = NotificationState.helper.getBuilders().keySet();
                    Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
                    // The id is the class's position in insertion order. For example, with
                    // builders created for A and then B, B posts with id 1, and posting B again
                    // replaces that notification.
                    compatManager.notify(CollectionsKt.indexOf(keySet, cls), builder.build());
                }
            }
        }

        private final void createChannel() {
            NoOpKt.noop();
            NotificationChannel a2 = new NotificationChannel(NotificationState.getChannelId(), NotificationState.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
            WeakReference contextReference2 = getContextReference();
            // Throws if the weak reference has not been set. init sets it before calling here.
            Intrinsics.checkNotNull(contextReference2);
            Object obj = contextReference2.get();
            Intrinsics.checkNotNull(obj);
            ((Context) obj).getSystemService(NotificationManager.class).createNotificationChannel(a2);
        }
    }

    public static final HashMap getBuilders() {
        return builders;
    }

    public static final String getChannelId() {
        return channelId;
    }

    public static final String getChannelName() {
        return channelName;
    }

    public static final NotificationManagerCompat getCompatManager() {
        return compatManager;
    }

    public static final WeakReference getContextReference() {
        return contextReference;
    }

    public static final void setChannelId(String str) {
        channelId = str;
    }

    public static final void setChannelName(String str) {
        channelName = str;
    }

    public static final void setCompatManager(NotificationManagerCompat manager) {
        compatManager = manager;
    }

    public static final void setContextReference(WeakReference weakReference) {
        contextReference = weakReference;
    }
}
