/*
 * Keeps app settings in two ways. Some properties are delegated to a private SharedPreferences
 * file opened once per instance, and are read and written through four small ReadWriteProperty
 * classes. The rest pass straight through to AppPrefUtils getters and setters. A delegated
 * property returns the default given to its delegate until a value is stored. Writes use apply(),
 * so they are queued and written asynchronously rather than committed before the setter returns.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import jp.melnezo.app.common.info.AppPrefUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// 設定(preference)を保存するクラス
class AppSettings(
        private val context: Context
) {
    companion object

    /**
     * Every delegate below shares this one file, so two properties with the same name in this
     * class would read and write the same key.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("jp.melnezo.app", Context.MODE_PRIVATE)

    // インスタンスのプロパティとして「getter」および「setter」を保持しているので，これらを使って値を取得・設定する．
    var isShowContactPdfProm by PrefBooleanTrue(preferences, true)
    var shouldShowUpdateDialog by PrefBooleanTrue(preferences, true)

    var isDeleteAllPaymentCard by PrefBooleanTrue(preferences, true)

    var language by PrefStringJa(preferences, "ja")

    /**
     * Reads 0 until a value has been written.
     */
    var lastTranslateDeleteTime by PrefLongZero(preferences, 0)

    var isLanguageChange by PrefBooleanFalse(preferences, false)

    var isAutoChangeLanguage by PrefBooleanTrue(preferences, true)


    /**
     * The !! makes this getter throw NullPointerException whenever AppPrefUtils returns null. The
     * same holds for every other getter here that uses !!.
     */
    var agreed: Boolean
        get() = AppPrefUtils.getAgree()!!
        set(value) = AppPrefUtils.setAgree(value)

    fun getFcmToken(): String = AppPrefUtils.getFcmToken()!!
    fun setFcmToken(value : String) = AppPrefUtils.setFcmToken(value)

    /**
     * Unlike the other pass-through getters, a null from AppPrefUtils reads as 0 here instead of
     * throwing.
     */
    var appVersion: Int
        get() = AppPrefUtils.getAppVersion() ?: 0
        set(value) = AppPrefUtils.setAppVersion(value)

    /**
     * Write-only here: no matching getter is declared in this class.
     */
    fun setContactBadgeShown(value : Boolean) = AppPrefUtils.setIsNeedShowContactBadge(value)

    fun setPaymentBadgeShown(value : Boolean) = AppPrefUtils.setIsNeedShowPaymentBadge(value)

    fun setVisibleQR(value : Boolean) = AppPrefUtils.setVisibleQR(value)
    fun getVisibleQR(): Boolean = AppPrefUtils.getVisibleQR()!!

    var deviceToken: String
        set(value) = AppPrefUtils.setDeviceToken(value)
        get() = AppPrefUtils.getDeviceToken()!!

    /**
     * Read-only here: there is no setter, so the value can only be changed through AppPrefUtils.
     */
    val os: String get() = AppPrefUtils.getOS()!!

    var functionRestrictFetchedDate: String
        set(value) = AppPrefUtils.setFunctionRestrictFetchedDate(value)
        get() = AppPrefUtils.getFunctionRestrictFetchedDate()!!


    var updateFetchedDate: String
        set(value) = AppPrefUtils.setUpdateFetchedDate(value)
        get() = AppPrefUtils.getUpdateFetchedDate()!!

    var splashShowing: Boolean
        get() = AppPrefUtils.getIsSplashShowing()!!
        set(value) = AppPrefUtils.setIsSplashShowing(value)


    val secureToken: String get() = AppPrefUtils.getSecureToken()!!

    // プロパティをデリゲートするためのクラス
    // キーは "jp.melnezo.app" + プロパティ名
    private class PrefBooleanTrue(
            private val preferences: SharedPreferences,
            private val default: Boolean
    ) : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return preferences.getBoolean(prefKey(thisRef, property), default)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            preferences.edit().putBoolean(prefKey(thisRef, property), value).apply()
        }

        private fun prefKey(thisRef: Any?, property: KProperty<*>): String {
            // The key is the prefix plus the property name with no separator, e.g. language ->
            // "jp.melnezo.applanguage". Renaming a property orphans its saved value, and
            // thisRef is ignored.
            return "jp.melnezo.app${property.name}"
        }
    }

    private class PrefStringJa(
            private val preferences: SharedPreferences,
            private val default: String
    ) : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            // The default is non-null, so an absent key returns it and the !! does not fire. A key
            // already holding another type makes getString throw ClassCastException.
            return preferences.getString(prefKey(thisRef, property), default)!!
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            // putString takes the non-null value from the property setter, so the key is stored
            // rather than removed.
            preferences.edit().putString(prefKey(thisRef, property), value).apply()
        }

        private fun prefKey(thisRef: Any?, property: KProperty<*>): String {
            return "jp.melnezo.app${property.name}"
        }
    }

    /**
     * The 0 passed by lastTranslateDeleteTime converts to a Long default because this parameter is
     * declared as Long.
     */
    private class PrefLongZero(
            private val preferences: SharedPreferences,
            private val default: Long
    ) : ReadWriteProperty<Any?, Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            return preferences.getLong(prefKey(thisRef, property), default)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            preferences.edit().putLong(prefKey(thisRef, property), value).apply()
        }

        private fun prefKey(thisRef: Any?, property: KProperty<*>): String {
            return "jp.melnezo.app${property.name}"
        }
    }

    /**
     * Same body as PrefBooleanTrue. Given the same default, the two delegates read and write
     * identically.
     */
    private class PrefBooleanFalse(
            private val preferences: SharedPreferences,
            private val default: Boolean
    ) : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return preferences.getBoolean(prefKey(thisRef, property), default)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            preferences.edit().putBoolean(prefKey(thisRef, property), value).apply()
        }

        private fun prefKey(thisRef: Any?, property: KProperty<*>): String {
            return "jp.melnezo.app${property.name}"
        }
    }

}
