package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/**
 * キーボードのユーティリティです。<p>
 *
 */
public final class IMEUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static InputMethodManager sImm;

    private static Runnable sJob;

    private IMEUtils() {}

    /**
     * Job をキャンセルします。
     */
    public static void cancel() {
        synchronized (IMEUtils.class) {
            if (sJob != null) {
                sHandler.removeCallbacks(sJob);

                sJob = null;
            }
        }
    }

    /**
     * キーボードを閉じます。
     *
     * @param token IBinder
     */
    public static void hide(final IBinder token) {
        // Does nothing until initialize() has supplied the InputMethodManager.
        if (sImm != null) {
            sImm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 指定ミリ秒遅らせて、キーボードを閉じます。
     *
     * @param token IBinder
     * @param delay 遅らせるミリ秒(1/1000)
     */
    public static void hidePostDelayed(final IBinder token, long delay) {
        synchronized (IMEUtils.class) {
            // Only one delayed hide can be pending, and a call while sJob is set keeps the earlier
            // token and delay. sJob is cleared when the job runs or when cancel() is called, after
            // which a new delayed hide can be posted.
            if (sJob == null) {
                sJob = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (IMEUtils.class) {
                            if (sJob == this) {
                                sJob = null;
                            }
                        }
                        if (sImm != null) {
                            sImm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                };

                sHandler.postDelayed(sJob, delay);
            }
        }
    }

    /**
     * This is the initializer method.
     *
     * @param context Context
     */
    public static void initialize(Context context) {
        sImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
