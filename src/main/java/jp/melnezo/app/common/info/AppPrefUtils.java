/*
 * Manages the "app" preference group, held in the shared sPrefObject store. initialize checks
 * whether shared_prefs/app.xml already exists. On an existing install it migrates when the stored
 * "version" is below the manifest meta-data AppPrefVersion; on a fresh install it records a
 * starting version. Either way it then fills every null key from a fresh AppPrefInfo. The getters
 * and setters all lock on AppPrefUtils.class, the same monitor initialize holds. Call initialize
 * before relying on any default value.
 */
package jp.melnezo.app.common.info;

import android.content.Context;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

import com.lib.dyokoyama.aptlibrary.PrefObj;
import com.lib.dyokoyama.aptlibrary.Preference;
import com.lib.dyokoyama.mylibrary.util.MetaDataUtils;
import com.lib.dyokoyama.mylibrary.util.PrefObject;
import com.lib.dyokoyama.mylibrary.util.PrefUtils;

import java.io.File;

@Preference("app")
public class AppPrefUtils {
    /**
     * The key-value store behind every accessor. Its keys are the AppPrefInfo key names plus
     * "version", which AppPrefInfo does not declare and only initialize writes.
     */
    @PrefObj
    private static PrefObject sPrefObject;

    /**
     * sharedPreferences格納場所
     */
    private static File sPreferenceFile;

    public static void initialize(Context context) {
        // initialize calls the accessors while holding this lock, and each accessor locks the same
        // class. Java monitors are reentrant, so these nested calls do not block.
        synchronized (AppPrefUtils.class) {
            String path = context.getFilesDir().getParentFile().getPath();
            // The file is used only for its exists() check, which tells a first launch apart from
            // an existing install.
            sPreferenceFile = new File(path + "/shared_prefs/app.xml");

            // The bundle may be null; each branch below has its own handling for that case.
            BaseBundle bundle = MetaDataUtils.getMetaData(context);
            AppPrefInfo classPref = new AppPrefInfo();

            // 保存されているか否かで対処する
            if (sPreferenceFile.exists()) {
                // バージョンの取り出し
                if (bundle != null) {
                    // A null stored version skips migration entirely, because of the null check
                    // below.
                    Integer version = getVersion();
                    // A missing AppPrefVersion gives -1, so no stored version of zero or more is
                    // below it and nothing migrates.
                    Integer metaPrefVersion = bundle.getInt("AppPrefVersion", -1);
                    // Example: stored 1, meta-data 3 calls migrate(1, 3, classPref) and then
                    // stores 3. Stored 3 with meta-data 3 does nothing.
                    if (version != null && version < metaPrefVersion) {
                        // 適合させるロジックはここに
                        PrefUtils.migrate(version, metaPrefVersion, classPref);
                        // The new version is stored after migrate, so the next launch sees equal
                        // versions and does not migrate again.
                        setVersion(metaPrefVersion);
                    }
                }
            } else {
                // 初期化ロジックはここに
                // metaDataのバージョンを入れる
                Integer version = (bundle != null) ? bundle.getInt("AppPrefVersion", 1) : 1;
                setVersion(version);
            }

            // クラス定義からのデフォルト値を適用させる
            if (getFcmToken() == null && classPref.fcmToken != null)
                setFcmToken(classPref.fcmToken);
            // Only keys that read as null are filled, so a stored false or empty string is kept
            // and never replaced by the class default.
            if (getChangeFcmToken() == null && classPref.changeFcmToken != null)
                setChangeFcmToken(classPref.changeFcmToken);
            if (getDeviceToken() == null && classPref.deviceToken != null)
                setDeviceToken(classPref.deviceToken);
            // classPref.appVersion is always null, so this branch never writes.
            if (getAppVersion() == null && classPref.appVersion != null)
                setAppVersion(classPref.appVersion);
            if (getSecureToken() == null && classPref.secureToken != null)
                setSecureToken(classPref.secureToken);
            // The OS key gets the class default "2" only when nothing is stored under "OS" yet.
            if (getOS() == null && classPref.os != null)
                setOS(classPref.os);
            if (getVisibleQR() == null && classPref.visibleQR != null)
                setVisibleQR(classPref.visibleQR);
            if (getAgree() == null && classPref.agree != null)
                setAgree(classPref.agree);
            if (getFunctionRestrictFetchedDate() == null && classPref.functionRestrictFetchedDate != null)
                setFunctionRestrictFetchedDate(classPref.functionRestrictFetchedDate);
            if (getUpdateFetchedDate() == null && classPref.updateFetchedDate != null)
                setUpdateFetchedDate(classPref.updateFetchedDate);
            if (getIsSplashShowing() == null && classPref.isSplashShowing != null)
                setIsSplashShowing(classPref.isSplashShowing);
            if (getIsNeedShowContactBadge() == null && classPref.isNeedShowContactBadge != null)
                setIsNeedShowContactBadge(classPref.isNeedShowContactBadge);
            if (getIsNeedShowPaymentBadge() == null && classPref.isNeedShowPaymentBadge != null)
                setIsNeedShowPaymentBadge(classPref.isNeedShowPaymentBadge);
            // As with appVersion, the class default is null, so this branch never writes.
            if (getLastUsedPayJpToken() == null && classPref.lastUsedPayJpToken != null)
                setLastUsedPayJpToken(classPref.lastUsedPayJpToken);
        }
    }

    // 以下、アクセサ

    private static void setVersion(Integer aVersion) {
        // Private, so only initialize can change the version used for migration.
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("version", aVersion);
        }
    }

    @Nullable
    public static Integer getVersion() {
        synchronized (AppPrefUtils.class) {
            // This returns null until initialize stores a version. The cast throws
            // ClassCastException if the value under "version" is not an Integer.
            return (Integer) sPrefObject.get("version");
        }
    }

    @Nullable
    public static String getOS() {
        synchronized (AppPrefUtils.class) {
            // The key "OS" is upper case, matching @PrefKey("OS") in AppPrefInfo rather than the
            // method name.
            return (String) sPrefObject.get("OS");
        }
    }

    public static void setOS(String os) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("OS", os);
        }
    }

    @Nullable
    public static Boolean getIsSplashShowing() {
        synchronized (AppPrefUtils.class) {
            // This returns null only when the key is absent, for example before initialize has
            // applied the default of true.
            return (Boolean) sPrefObject.get("isSplashShowing");
        }
    }

    public static void setIsSplashShowing(Boolean isSplashShowing) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("isSplashShowing", isSplashShowing);
        }
    }

    @Nullable
    public static Boolean getIsNeedShowContactBadge() {
        synchronized (AppPrefUtils.class) {
            return (Boolean) sPrefObject.get("isNeedShowContactBadge");
        }
    }

    public static void setIsNeedShowContactBadge(Boolean isNeedShowContactBadge) {
        synchronized (AppPrefUtils.class) {
            // Writes straight to the store; nothing here checks the value, and initialize does not
            // touch it later unless it reads back null.
            sPrefObject.put("isNeedShowContactBadge", isNeedShowContactBadge);
        }
    }

    @Nullable
    public static Boolean getIsNeedShowPaymentBadge() {
        synchronized (AppPrefUtils.class) {
            return (Boolean) sPrefObject.get("isNeedShowPaymentBadge");
        }
    }

    public static void setIsNeedShowPaymentBadge(Boolean isNeedShowPaymentBadge) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("isNeedShowPaymentBadge", isNeedShowPaymentBadge);
        }
    }

    @Nullable
    public static String getLastUsedPayJpToken() {
        synchronized (AppPrefUtils.class) {
            // There is no class default, so this stays null until some caller sets it.
            return (String) sPrefObject.get("lastUsedPayJpToken");
        }
    }

    public static void setLastUsedPayJpToken(String lastUsedPayJpToken) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("lastUsedPayJpToken", lastUsedPayJpToken);
        }
    }

    @Nullable
    public static Integer getAppVersion() {
        synchronized (AppPrefUtils.class) {
            // This key is separate from "version", the value initialize compares with
            // AppPrefVersion.
            return (Integer) sPrefObject.get("appVersion");
        }
    }

    public static void setAppVersion(Integer appVersion) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("appVersion", appVersion);
        }
    }

    @Nullable
    public static String getFcmToken() {
        synchronized (AppPrefUtils.class) {
            return (String) sPrefObject.get("fcmToken");
        }
    }

    public static void setFcmToken(String fcmToken) {
        synchronized (AppPrefUtils.class) {
            // Storing a new token does not update changeFcmToken; callers that need that flag must
            // set it themselves.
            sPrefObject.put("fcmToken", fcmToken);
        }
    }

    @Nullable
    public static Boolean getChangeFcmToken() {
        synchronized (AppPrefUtils.class) {
            return (Boolean) sPrefObject.get("changeFcmToken");
        }
    }

    public static void setChangeFcmToken(Boolean changeFcmToken) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("changeFcmToken", changeFcmToken);
        }
    }

    @Nullable
    public static String getDeviceToken() {
        synchronized (AppPrefUtils.class) {
            // ContactSendBody copies this value when it is constructed, so a later change does not
            // reach a body that already exists.
            return (String) sPrefObject.get("deviceToken");
        }
    }

    public static void setDeviceToken(String deviceToken) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("deviceToken", deviceToken);
        }
    }

    @Nullable
    public static String getSecureToken() {
        synchronized (AppPrefUtils.class) {
            // After initialize, this returns the AppPrefInfo default unless a caller has stored
            // another value.
            return (String) sPrefObject.get("secureToken");
        }
    }

    public static void setSecureToken(String secureToken) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("secureToken", secureToken);
        }
    }

    @Nullable
    public static Boolean getVisibleQR() {
        synchronized (AppPrefUtils.class) {
            return (Boolean) sPrefObject.get("visibleQR");
        }
    }

    public static void setVisibleQR(Boolean visibleQR) {
        synchronized (AppPrefUtils.class) {
            // The value is stored as given; a null here is filled again with true on the next
            // initialize.
            sPrefObject.put("visibleQR", visibleQR);
        }
    }

    @Nullable
    public static Boolean getAgree() {
        synchronized (AppPrefUtils.class) {
            return (Boolean) sPrefObject.get("agree");
        }
    }

    public static void setAgree(Boolean agree) {
        synchronized (AppPrefUtils.class) {
            // Stores the value as given, the same as every other setter.
            sPrefObject.put("agree", agree);
        }
    }

    @Nullable
    public static String getFunctionRestrictFetchedDate() {
        synchronized (AppPrefUtils.class) {
            return (String) sPrefObject.get("functionRestrictFetchedDate");
        }
    }

    public static void setFunctionRestrictFetchedDate(String functionRestrictFetchedDate) {
        synchronized (AppPrefUtils.class) {
            // The value is kept as an opaque string; nothing here parses or checks its format.
            sPrefObject.put("functionRestrictFetchedDate", functionRestrictFetchedDate);
        }
    }

    @Nullable
    public static String getUpdateFetchedDate() {
        synchronized (AppPrefUtils.class) {
            // This returns the AppPrefInfo default string until a caller stores another value.
            return (String) sPrefObject.get("updateFetchedDate");
        }
    }

    public static void setUpdateFetchedDate(String updateFetchedDate) {
        synchronized (AppPrefUtils.class) {
            sPrefObject.put("updateFetchedDate", updateFetchedDate);
        }
    }
}
