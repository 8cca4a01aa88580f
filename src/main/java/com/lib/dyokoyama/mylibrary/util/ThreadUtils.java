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
        // [n] calledAt, [n + 1] the caller (Logger.e), [n + 2] the line that logged
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int n = 0;
        while(n < trace.length && !ThreadUtils.class.getName().equals(trace[n].getClassName()))
            n++;
        if(trace.length < n + 3)
            return "";

        StackTraceElement at = trace[n + 2];
        String className = at.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + at.getMethodName()
                + "(" + at.getFileName() + ":" + at.getLineNumber() + ")";
    }
}
