package app.apiclient;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppVersionKt {
    /**
     * Always reports the version of the package "jp.melnezo.app", whichever activity is
     * passed in.
     */
    public static final long getAppVersionCode(AppCompatActivity appCompatActivity) {
        try {
            Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
            // getLongVersionCode exists only from API 28. Older releases read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                return appCompatActivity.getPackageManager().getPackageInfo("jp.melnezo.app", 0).getLongVersionCode();
            }
            return appCompatActivity.getPackageManager().getPackageInfo("jp.melnezo.app", 0).versionCode;
        } catch (Throwable throwable) {
            // The checked exception from getPackageInfo passes through unchanged and is not
            // wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
