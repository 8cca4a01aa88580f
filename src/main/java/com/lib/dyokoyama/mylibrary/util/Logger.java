package com.lib.dyokoyama.mylibrary.util;

import android.util.Log;

/**
 * {@link android.util.Log} のユーティリティです。<br>
 * Android Studio を利用してのデバッグ時に、実行箇所表示を対応させる。<br>
 *
 */
public final class Logger {

    /**
     * Error ログを出力します。<br>
     *
     * @param msg ログ出力メッセージ
     */
    public static void e(String msg) {
        // The tag comes from ThreadUtils.calledAt() rather than a fixed string.
        Log.e(ThreadUtils.calledAt(), msg);
    }
}
