package com.lib.dyokoyama.mylibrary.util;

/**
 * スレッドのユーティリティです。
 */
public final class ThreadUtils {

    private ThreadUtils() {}

    /**
     * 呼び出し元の呼び出し元の実行箇所を返します。<br>
     * Android Studio のログでリンクになる「クラス.メソッド(ファイル:行)」の形式です。
     *
     * @return 実行箇所
     */
    public static String calledAt() {
        // [0] getStackTrace, [1] calledAt, [2] the caller (Logger.e), [3] the line that logged
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if(trace.length < 4)
            return "";

        StackTraceElement at = trace[3];
        String className = at.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + at.getMethodName()
                + "(" + at.getFileName() + ":" + at.getLineNumber() + ")";
    }
}
