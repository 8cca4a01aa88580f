package com.lib.dyokoyama.mylibrary.notification;

import android.app.PendingIntent;

/**
 * Notificationを簡単に通知できるようにするクラスです．
 *
 * フィールドに以下のアノテーションをつけることで設定可能です．
 *
 * <ul>
 * <li>{@link #Title}</li>
 * <li>{@link #SubText}</li>
 * <li>{@link #Text}</li>
 * <li>{@link #Info}</li>
 * <li>{@link #Icon}</li>
 * <li>{@link #Cancel}</li>
 * </ul>
 *
 * メソッド{@link #action()}も同様にアノテーションをつけることで，
 * 通知したNotificationにClickイベントを設定できます．
 *
 * <pre>
 * &#64;Title
 * private String title = "title";
 * </pre>
 *
 * 使用例（サービスの場合）
 *
 * <pre>
 * public class NotificationTestService extends Notify {
 *
 *     &#64;Title
 *     private String title = "title";
 *
 *     &#64;Text
 *     private String text = "text";
 *
 *     &#64;SubText
 *     private String subText = "subText";
 *
 *     &#64;Info
 *     private String info = "info";
 *
 *     &#64;Icon
 *     private int icon = R.drawable.ic_stat_rss;
 *
 *     &#64;Cancel
 *     private boolean cancel = true;
 *
 *     public NotificationTestService() {
 *         super();
 *         NotifyUtils.send(this);
 *     }
 *
 *     &#64;Action
 *     public PendingIntent action() {
 *         Intent intent = new Intent(this, NotificationTestActivity.class);
 *         intent.putExtra("status", 3);
 *         PendingIntent pendingIntent =
 *             PendingIntent.getActivity(this, 0, intent,
 *                             PendingIntent.FLAG_CANCEL_CURRENT);
 *         return pendingIntent;
 *     }
 *
 * }
 * </pre>
 */
public abstract class Notify {

    /**
     * 通知するNotificationにクリックイベントを付与します．
     * intentの以下のフラグを付けると良い（アクティビティを複数のインスタンスは生成されない．）
     *
     * <ul>
     * <li>{@code Intent.FLAG_ACTIVITY_CLEAR_TOP}</li>
     * <li>{@code PendingIntent.FLAG_CANCEL_CURRENT}</li>
     * </ul>
     *
     * @return PendingIntent
     */
    @Action
    public abstract PendingIntent action();

}
