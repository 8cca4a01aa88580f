package com.lib.dyokoyama.mylibrary.hardware.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * hardware infos.<br><br>
 *
 * ハードウェア情報を提供する
 *
 */
public class Supported {

    /**
     * Check if device supports the hardware feature.<br><br>
     *
     * デバイスが指定されたフィーチャーをサポートしているかどうか
     *
     * @param feature hardware feature ハードウェアフィーチャー
     * @return supported サポートされていればtrue
     */
    public static boolean hasFeature(Context context, String feature) {
        // context must be non-null. A missing PackageManager, or a null or empty feature name,
        // returns false without querying.
        PackageManager manager = context.getPackageManager();
        if (manager == null || TextUtils.isEmpty(feature)) {
            Log.w("Supported", "Supported class is not initialized.");
            return false;
        }

        return manager.hasSystemFeature(feature);
    }

    public static boolean isWifiDirect(Context context) {
        return  hasFeature(context, PackageManager.FEATURE_WIFI_DIRECT);
    }

    /**
     * Check if device supports the hardware features.<br><br>
     *
     * デバイスが指定されたフィーチャーをサポートしているかどうか
     *
     * @param features hardware features check
     * @return missed features 問題のあるフィーチャーのリスト
     */
    public static String[] noFeature(Context context, String[] features) {
        // null means both "nothing missing" and "nothing checked": a missing PackageManager or a
        // null or empty array also return null.
        if (context.getPackageManager() == null || features == null || features.length == 0) {
            return null;
        }

        List<String> missing = new ArrayList<>();
        for (String feature : features) {
            // Empty names are skipped and never count as missing. For example, {"",
            // "android.hardware.camera"} on a device without a camera gives
            // {"android.hardware.camera"}.
            if (TextUtils.isEmpty(feature)) {
                continue;
            }

            if (!hasFeature(context, feature)) {
                missing.add(feature);
            }
        }
        return missing.isEmpty() ? null : missing.toArray(new String[missing.size()]);
    }

}
