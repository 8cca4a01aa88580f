/*
 * Posts Android notifications built from any object whose fields carry the marker annotations.
 * initialize must run first: it stores the context and manager that send uses and, on API 26 and
 * later, creates the single channel that every notification is posted to. send reads the marked
 * fields by reflection into locals, invokes a declared method named action for the click intent,
 * and posts the result under a fresh id.
 */
package com.lib.dyokoyama.mylibrary.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Notificationを表示するための静的ユーティリティクラスです．
 *
 * <ul>
 * <li>initialize - 初期化</li>
 * <li>send - 送信など</li>
 * </ul>
 *
 */
public class NotifyUtils {

    private static final String TAG = NotifyUtils.class.getSimpleName();

    private static final String CHANNEL_ID = "notify_utils_default";

    /**
     * Next notification id, incremented after each post, so ids run 0, 1, 2 and so on, and a
     * repeated send adds a new notification instead of replacing the last one.
     */
    private static int sNumber = 0;

    private static NotificationManagerCompat sManager;

    private static Context sContext;

    /**
     * リフレクションのゲッター
     */
    private static Object get(Object obj, Field field) {
        // Reads the field's current value on obj; a failed read is logged and yields an empty
        // String.
        try {
            return field.get(obj);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return "";
    }

    /**
     * 通知メッセージを管理するクラスを取得（使用する場合はここだけ）
     *
     * @param context コンテキスト
     */
    public static void initialize(Context context) {
        sContext = context;
        sManager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * 通知メッセージを送信
     *
     * @param notify メッセージオブジェクト
     */
    public static void send(Object notify) {
        // getDeclaredFields covers only the runtime class itself, so marked fields inherited from
        // a superclass are not read.
        Field[] fields = notify.getClass().getDeclaredFields();
        if (fields == null) return;
        Method[] methods = notify.getClass().getDeclaredMethods();
        String title = "";
        String subText = "";
        String text = "";
        String info = "";
        int icon = 0;
        boolean mCancel = true;
        // The else-if chain reads a field only for its first matching marker, in the order Title,
        // Text, SubText, Info, Icon, Cancel; a later field with the same marker overwrites an
        // earlier one.
        for (Field field : fields) {
            // Needed so that private fields, as in the usage examples, can be read.
            field.setAccessible(true);
            if (field.getAnnotation(Title.class) != null)
                title = (String) get(notify, field);
            else if (field.getAnnotation(Text.class) != null)
                text = (String) get(notify, field);
            else if (field.getAnnotation(SubText.class) != null)
                subText = (String) get(notify, field);
            else if (field.getAnnotation(Info.class) != null)
                info = (String) get(notify, field);
            else if (field.getAnnotation(Icon.class) != null)
                icon = (int) get(notify, field);
            else if (field.getAnnotation(Cancel.class) != null)
                mCancel = (boolean) get(notify, field);
        }
        Method action = null;
        if (methods != null) {
            for (Method method : methods) {
                // Matches by name only, not by the Action annotation, and takes the first declared
                // method called action.
                if (method.getName().equals("action")) {
                    action = method;
                    break;
                }
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext, CHANNEL_ID)
                .setContentTitle(title).setContentText(text).setSubText(subText)
                .setContentInfo(info).setSmallIcon(icon).setAutoCancel(mCancel);
        if (action != null) {
            try {
                // Invoked with no arguments; if it throws, the error is logged and the
                // notification is still posted without a click intent.
                builder.setContentIntent((PendingIntent) action.invoke(notify));
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        // sManager is set only by initialize, so send must not run before it.
        sManager.notify(sNumber++, builder.build());
    }

}
