/*
 * Translates text, taken as Japanese source, into the device language and keeps every result in
 * one shared in-memory map that is also saved as a per-language JSON file under
 * filesDir/Translated. initTranslations prepares everything: it clears a week-old cache, downloads
 * the ML Kit models, loads the saved file, and pre-translates picker labels and category names.
 * translate checks the map first, then the PhraseTranslations table, then either the Google
 * service or ML Kit, and stores each new result in the map before saving it in the background.
 * lookup only reads the map, so it returns the key unchanged until translate has filled it. A
 * language change clears the map, closes both translators and relaunches SplashActivity.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.util.Log
import app.apiclient.DataQueries
import app.prefs.AppSettings
import app.translation.PhraseTranslations
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import jp.melnezo.app.App
import jp.melnezo.app.R
import jp.melnezo.app.view.activity.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * One shared instance is reached through getInstance, so every caller reads and fills the same
 * translations map.
 */
class TranslateUtils private constructor() {

    //region Variables
    private val translations = mutableMapOf<String, String>()
    // Read through the running App each time, so a new App (a restart under test) is not left
    // reading the first one's settings.
    private val prefs get() = AppSettings(App.instance)

    /**
     * Created on first use with the device language as its target, and kept until restartApp or a
     * cancelled download closes it and sets it to null.
     */
    private var jaTranslator: Translator? = null
    private var enTranslator: Translator? = null
    /**
     * Holds the most recent background save, which the next saveTranslations call cancels before
     * starting its own.
     */
    private var job: Job? = null
    //endregion

    //region Init
    suspend fun initTranslations(context: Context): Boolean {
        // Runs before loadTranslations, so a stale file is deleted before it can be read back.
        clearStaleCache(context)
        val jaDownloaded = downloadModel(getJapaneseTranslator())
        // English devices skip the English model download, and the short-circuit counts it as
        // ready.
        val enDownloaded = isEnglish() || downloadModel(getEnglishTranslator())
        val loaded = loadTranslations(context)
        // Runs before the loaded file is merged in, so it checks only the map as it already
        // stands; loaded entries then overwrite any matching keys.
        translatePickerItems(context)
        if (loaded.isNotEmpty()) {
            translations.putAll(loaded)
        }

        // Added after the file contents, so preset phrases win over saved values for the same key.
        if (isEnglish()) {
            translations.putAll(PhraseTranslations.getTranslations())
        }
        translateCategoryNames(context)
        return jaDownloaded && enDownloaded
    }

    private suspend fun readTranslationFile(context: Context, fileName: String): Map<String, String> {
        return withContext(Dispatchers.IO) {
            val directory = File(context.filesDir, "Translated")
            val translationsFile = File(directory, fileName)
            // A missing file means an empty cache. Malformed JSON is also read as an empty
            // cache.
            if (!translationsFile.exists()) return@withContext emptyMap()

            val content = translationsFile.readText()
            val obj = try { JSONObject(content) } catch (e: JSONException) { return@withContext emptyMap() }
            val map = mutableMapOf<String, String>()
            for (key in obj.keys()) {
                map[key] = obj.getString(key)
            }
            map
        }
    }

    /**
     * Errors are logged and not rethrown, so a failed save never reaches the caller.
     */
    private suspend fun writeTranslationFile(context:Context, fileName: String, map: Map<String, String>) {
        return withContext(Dispatchers.IO) {
            try {
                val directory = File(context.filesDir, "Translated")
                if (!directory.exists()) directory.mkdirs()
                val json = JSONObject(map).toString()
                val file = File(directory, fileName)
                file.writeText(json)
            } catch (e: Throwable) {
                Log.e("TranslateUtils", "Error saving map to file", e)
            }
        }
    }
    //endregion

    //region Code

    //region Translate
    suspend fun translate(text: String, save: Boolean = true, useGoogle: Boolean = false): String {
        // In Japanese mode the input is already the displayed text.
        if (isJapanese()) return text

        getCachedTranslation(text)?.let { return it }

        // For non-English languages the table value, not the original text, is what gets sent to
        // the translator, but the result is still cached under the original text.
        val translated = PhraseTranslations.getTranslations()[text]
        if (translated != null) {
            if (isEnglish()) {
                translations[text] = translated
                if (save) saveTranslations(App.instance)
                return translated
            } else if (useGoogle) {
                return translateWithFallback(text, save,translated)
            } else {
                return translateWithMlKit(text, save, translated, getJapaneseTranslator())
            }
        } else {
            if (useGoogle) {
                return translateWithFallback(text, save, text)
            } else {
                return translateWithMlKit(text, save, text, getJapaneseTranslator())
            }
        }
    }

    /**
     * Awaits each translation in turn. Duplicate inputs collapse: ["決定", "決定"] gives a one-entry
     * map. Each new result is also saved.
     */
    suspend fun translateList(texts: List<String>, useGoogle: Boolean = false): Map<String, String> {
        val result = mutableMapOf<String, String>()
        texts.forEach { text ->
            result[text] = translate(text, true, useGoogle)
        }
        return result
    }

    private fun getCachedTranslation(text: String): String? {
        if (isJapanese()) return text
        return translations[text]
    }

    /**
     * Suspends until the ML Kit task reports back. Success is cached under text, not fallback.
     * Failure resumes with the original text and caches nothing. translate has already returned
     * when isJapanese is true, so getJapaneseTranslator hands a client here.
     */
    private suspend fun translateWithMlKit(text: String, save: Boolean, fallback: String,translator: Translator?): String {
        return suspendCancellableCoroutine { cont ->
            translator?.translate(fallback)
                ?.addOnSuccessListener { result ->
                    translations[text] = result
                    if (save) saveTranslations(App.instance)
                    Log.d("TranslateUtils", "translate success: $result")
                    cont.resume(result)
                }
                ?.addOnFailureListener { e ->
                    Log.d("TranslateUtils", "translate Error: $e")
                    cont.resume(text)
                }
        }
    }

    private suspend fun translateWithFallback(text: String, save: Boolean, fallback: String): String {
        // The service returns a Result. A failure falls through to ML Kit with the same input.
        val result = GoogleTranslateService.instance.translate(fallback, getLanguageCode())
        val googleResult = result.getOrNull()
        if (googleResult != null) {
            translations[text] = googleResult
            if (save) saveTranslations(App.instance)
            Log.d("TranslateUtils", "Google translate success: $googleResult")
            return googleResult
        } else {
            Log.d("TranslateUtils", "Google translate failed, falling back to MLKit: ${result.exceptionOrNull()}")
            return translateWithMlKit(text, save, fallback, getJapaneseTranslator())
        }
    }

    private suspend fun translatePickerItems(context: Context) {
        // The returned map is discarded; the call is made only to fill the cache with these fixed
        // labels and the picker_pickup array.
        val pickers = mutableListOf("家庭から", "園から", "送信済の連絡帳を編集", "決定", "キャンセル", "□の保護者様へ", "保存")
        pickers.addAll(context.resources.getStringArray(R.array.picker_pickup))
        translateList(pickers)
    }

    private suspend fun translateCategoryNames(context: Context) {
        // Category entries without a name are dropped, and the "all" and "clip" labels are added
        // to the list.
        val categories = DataQueries.queries.findAllOrdered().mapNotNull {
            it.name
        }
        val allCat = categories.toMutableList()
        allCat.add(context.getString(R.string.all))
        allCat.add(context.getString(R.string.clip))
        translateList(allCat)
    }
    //endregion

    //region Translation Model
    private suspend fun downloadModel(translator: Translator?): Boolean {
        // Japanese needs no model, so it counts as downloaded.
        if (isJapanese()) return true

        return suspendCancellableCoroutine { cont ->
            val conditions = DownloadConditions.Builder()
                .requireWifi()
                .build()
            translator?.downloadModelIfNeeded(conditions)
                ?.addOnSuccessListener {
                    cont.resume(true)
                    Log.d("TranslateUtils ", "downloadModelIfNeeded Success")
                }
                ?.addOnFailureListener { e ->
                    Log.d("TranslateUtils ", "downloadModelIfNeeded Error: $e")
                    // A failed download also resumes with true, so initTranslations continues and
                    // reports success for this model.
                    cont.resume(true)
                }

            // Closing the client and clearing whichever field holds it makes the next getter build
            // a fresh client.
            cont.invokeOnCancellation {
                translator?.close()
                if (jaTranslator === translator) jaTranslator = null
                if (enTranslator === translator) enTranslator = null
            }


        }
    }

    /**
     * The target language is fixed when the client is built, so a later locale change only takes
     * effect once restartApp has nulled this field.
     */
    private fun getJapaneseTranslator(): Translator? {
        if (isJapanese()) return null
        if (jaTranslator == null) {
            jaTranslator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.JAPANESE)
                    .setTargetLanguage(getLanguageCode())
                    .build()
            )
        }
        return jaTranslator
    }

    private fun getEnglishTranslator(): Translator? {
        if (isJapanese()) return null
        if (enTranslator == null) {
            enTranslator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(TranslateLanguage.ENGLISH)
                    .setTargetLanguage(getLanguageCode())
                    .build()
            )
        }
        return enTranslator
    }
    //endregion

    //region File Save/Load
    private suspend fun loadTranslations(context: Context): Map<String, String> {
        val translations = readTranslationFile(context, getFileName())
        return translations
    }

    /**
     * Copying the map first lets the background write serialize a fixed snapshot while
     * translations keep being added to the live map.
     */
    private fun saveTranslations(context: Context) {
        job?.cancel()
        job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.IO + job!!)
        val snapshot = translations.toMap()
        scope.launch {
            writeTranslationFile(context,getFileName(), snapshot)
        }
    }

    /**
     * Removes the memory cache and the files for every language, e.g. both translate_en.json and
     * translate_fr.json.
     */
    fun clearTranslationCache(context: Context) {
        translations.clear()
        val directory = File(context.filesDir, "Translated")
        if (directory.exists()) {
            directory.listFiles { _, name -> name.startsWith("translate_") && name.endsWith(".json") }
                ?.forEach { it.delete() }
        }
    }

    /**
     * A device language of "fr" gives translate_fr.json, so each language keeps its own cache.
     */
    private fun getFileName(): String {
        return "translate_${getLanguageCode()}.json"
    }

    private fun clearStaleCache(context: Context) {
        val lastDelete = prefs.lastTranslateDeleteTime
        val currentTime = System.currentTimeMillis()
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
        val oneWeekInMillis = 7 * 24 * 60 * 60 * 1000L
        // Clears only when more than a week has passed since the stored time, then restarts the
        // week from now.
        if (currentTime - lastDelete > oneWeekInMillis) {
            clearTranslationCache(context)
            prefs.lastTranslateDeleteTime = currentTime
        }
    }
    //endregion

    //region Language
    private fun restartApp(context: Context?) {
        // Closing both clients before relaunch makes the next initTranslations build them with the
        // new target language.
        jaTranslator?.close()
        jaTranslator = null
        enTranslator?.close()
        enTranslator = null
        val intent = Intent(context, SplashActivity::class.java)
        // NEW_TASK allows starting from a non-activity context; CLEAR_TOP drops activities above
        // an existing SplashActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    fun saveLanguage(context: Context?) {
        Log.d("TranslateUtils", "saveLanguage currentLangCode: ${getLanguageCode()}")
        if (context == null) return
        // The stored code is what onLanguageChanged compares against the current device language.
        prefs.language = getLanguageCode()
    }
    //endregion

    //endregion

    //region Lookup
    fun lookup(key: String): String {
        // Synchronous and never translates; a key that is not cached comes back as given.
        if (!isJapanese()) {
            translations[key]?.let { return it }
        }
        return key
    }
    //endregion

    //region Getter/Setter
    fun isJapanese(): Boolean {
        // Unless isAutoChangeLanguage is set, the app stays Japanese whatever the device locale.
        if (hasSavedLanguage()) {
            return getLanguageCode() == "ja"
        }
        return true
    }

    fun hasSavedLanguage(): Boolean {
        return prefs.isAutoChangeLanguage
    }

    fun isEnglish(): Boolean {
        // "en" gives true and "ja" gives false.
        return getLanguageCode().contains("en")
    }

    fun getLocale(): java.util.Locale {
        if (isJapanese()) return java.util.Locale.JAPAN
        return java.util.Locale.getDefault()
    }

    /**
     * Reads the system configuration, not the app's resources, taking the first locale in the list
     * on N and later.
     */
    fun getLanguageCode(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().configuration.locales.get(0).language
        }else{
            return Resources.getSystem().configuration.locale.language
        }
    }

    fun onLanguageChanged(context: Context?, force:Boolean = false) {
        if (context == null) return
        // Does nothing when the stored language matches the device language, unless force is set.
        if (prefs.language == getLanguageCode() && !force) return
        Log.d("TranslateUtils", "handleLanguageChange currentLangCode: ${getLanguageCode()}")
        // Runs on the main thread: resets the change flag, empties the shared map, waits 5 ms,
        // then restarts.
        CoroutineScope(Dispatchers.Main).launch {
            prefs.isLanguageChange = false
            getInstance().translations.clear()
            delay(5)
            restartApp(context)
        }
    }
    //endregion

    companion object {
        /**
         * Created eagerly when the companion is first accessed.
         */
        private val INSTANCE = TranslateUtils()

        fun getInstance(): TranslateUtils = INSTANCE
    }
}
