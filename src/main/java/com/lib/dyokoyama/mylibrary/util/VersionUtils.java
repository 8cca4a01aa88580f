/*
 * Caches the app's own PackageInfo in a static field so later code can read version data without
 * asking PackageManager again. initialize must run first; before that, or if the lookup fails,
 * getInfo returns null.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Android関連のバージョン情報にアクセスできる
 */
public final class VersionUtils {
    private static final String TAG = VersionUtils.class.getSimpleName();

    private static PackageInfo sInfo;

    /**
     * PackageManagerからデータを取得
     */
    public static PackageInfo getInfo() {
        return sInfo;
    }

    /**
     * 初期化。
     *
     * @param context {@link Context}
     */
    public static void initialize(Context context) {
        String packageName = context.getPackageName();
        try {
            // Flags of 0 request only the basic package information, without activities,
            // permissions or signatures.
            sInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch(PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
        }
    }
}
