/*
 * Lists the keys of the "app" preference group and the default each key gets.
 * AppPrefUtils.initialize builds one instance and copies every non-null field into storage where
 * that key is still null.
 */
package jp.melnezo.app.common.info;

import com.lib.dyokoyama.aptlibrary.PrefKey;
import com.lib.dyokoyama.aptlibrary.Preference;

@Preference("app")
public final class AppPrefInfo {
    /**
     * appVersion and lastUsedPayJpToken have no initializer, so they stay null and initialize
     * never writes a default for them.
     */
    @PrefKey("appVersion")
    public Integer appVersion;

    @PrefKey("lastUsedPayJpToken")
    public String lastUsedPayJpToken;

    // 以下は初期値
    @PrefKey("fcmToken")
    public final String fcmToken = "";

    @PrefKey("changeFcmToken")
    public final Boolean changeFcmToken = false;

    @PrefKey("deviceToken")
    public final String deviceToken = "";

    @PrefKey("secureToken")
    public final String secureToken = "yyyyyyy";

    @PrefKey("OS")
    public final String os = "2";

    @PrefKey("visibleQR")
    public final Boolean visibleQR = true;

    @PrefKey("agree")
    public final Boolean agree = false;

    @PrefKey("functionRestrictFetchedDate")
    public final String functionRestrictFetchedDate = "20000101";

    @PrefKey("updateFetchedDate")
    public final String updateFetchedDate = "200001010000";

    @PrefKey("isSplashShowing")
    public final Boolean isSplashShowing = true;

    @PrefKey("isNeedShowContactBadge")
    public final Boolean isNeedShowContactBadge = false;

    @PrefKey("isNeedShowPaymentBadge")
    public final Boolean isNeedShowPaymentBadge = false;
}
