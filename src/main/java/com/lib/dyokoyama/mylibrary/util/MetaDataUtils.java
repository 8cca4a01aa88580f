package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * AndroidManifest の application 要素の meta-data を読むユーティリティです。
 */
public final class MetaDataUtils {
    private static final String TAG = MetaDataUtils.class.getSimpleName();

    private MetaDataUtils() {}

    /**
     * application の meta-data を返します。
     *
     * @param context {@link Context}
     * @return meta-data。無い場合は null
     */
    public static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch(PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }
}
