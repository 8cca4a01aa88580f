/*
 * Translates text through an HTTP POST to a translation endpoint and keeps the results in an
 * in-memory map that is mirrored to a JSON file in the app's files directory. The single instance
 * is created lazily through the companion, and its constructor starts reading that file on a
 * background coroutine, so lookups made right after construction may miss entries not yet loaded.
 * translate checks the map first; otherwise it sends the request, decodes HTML entities in the
 * reply, stores the result and schedules a write of the whole map. Every access to the map is
 * synchronized on the map itself.
 */
package jp.melnezo.app.common.utils.translated

import android.os.Build
import android.text.Html
import android.util.Log
import java.io.File
import java.io.IOException
import jp.melnezo.app.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class GoogleTranslateService private constructor() {
    /**
     * Holds the latest save coroutine; saveCache cancels it before launching another, so a save
     * that has not started yet gives way to the newest one.
     */
    private var translationJob: Job? = null

    /**
     * Uses the flag-taking Html.fromHtml on API 24 (N) and later, and the older one-argument
     * overload below that.
     */
    private fun String.toPlainText(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(this).toString()
        }
    }
    private val requireAppContext get() = App.getAppContext()
    companion object {
        // The lazy delegate is synchronized by default, so concurrent first accesses share one
        // instance.
        val instance by lazy { GoogleTranslateService() }
    }

    private val client = OkHttpClient()
    /**
     * Maps a key built from the target language and the source text to the translated plain text;
     * IO coroutines share it, so it is locked on each read and write.
     */
    private val cache = mutableMapOf<String, String>()

    init {
        loadCache()
    }

    private fun loadCache() {
        // Runs without being awaited; a missing file leaves the map empty, and a malformed file is
        // logged and ignored. Entries read here overwrite any same key that translate has already
        // added.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(requireAppContext.filesDir, "google_translated_cache.json")
                if (file.exists()) {
                    val jsonString = file.readText()
                    val json = JSONObject(jsonString)
                    synchronized(cache) {
                        json.keys().forEach { key ->
                            cache[key] = json.getString(key)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("GoogleTranslateService", "Error loading cache", e)
            }
        }
    }

    private fun saveCache() {
        translationJob?.cancel()
        translationJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Copies under the lock so the JSON is built and written without holding it while
                // translate keeps adding entries.
                val cacheCopy = synchronized(cache) { HashMap(cache) }
                val json = JSONObject(cacheCopy as Map<String, String>)
                val file = File(requireAppContext.filesDir, "google_translated_cache.json")
                file.writeText(json.toString())
                Log.d("GoogleTranslateService", "Saved Google Translate cache to ${file.absolutePath}")
            } catch (e: Exception) {
                Log.e("GoogleTranslateService", "Error saving cache", e)
            }
        }
    }

    // Google Cloud Translation v2, authenticated by an API key in the query; failures are returned, not thrown
    suspend fun translate(text: String, targetLang: String): Result<String> = withContext(Dispatchers.IO) {
        // For example, "ja" and "Hello" give "ja_Hello", so the same text in another language gets
        // its own entry.
        val cacheKey = "${targetLang}_$text"
        synchronized(cache) {
            // A hit returns straight out of withContext without any network call.
            cache[cacheKey]?.let { return@withContext Result.success(it) }
        }

        // NOTE: Replace with your own API Key
        val apiKey = "YOUR_API_KEY"

        val mediaType = "application/json".toMediaType()
        val jsonBody = JSONObject().apply {
            put("q", text)
            put("target", targetLang)
            put("format", "text")
        }

        // The system property translate.url points runs and tests at another server.
        val request = Request.Builder()
            .url(System.getProperty("translate.url", "https://translation.googleapis.com/language/translate/v2") + "?key=$apiKey")
            .post(jsonBody.toString().toRequestBody(mediaType))
            .build()

        try {
            // execute blocks, which is acceptable here because withContext runs this on
            // Dispatchers.IO; use closes the response on every return path.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    val errorBody = response.body?.string()
                    val errorMessage = try {
                        // Takes error.message from a JSON error body; an empty or non-JSON body
                        // falls back to the status, e.g. "Unknown error: 403".
                        JSONObject(errorBody ?: "").getJSONObject("error").getString("message")
                    } catch (e: Exception) {
                        "Unknown error: ${response.code}"
                    }
                    return@withContext Result.failure(IOException(errorMessage))
                }

                val responseBody = response.body?.string()
                    ?: return@withContext Result.failure(IOException("Empty response body"))
                val json = JSONObject(responseBody)
                // Only the first translation is used; a missing data, translations or first
                // element gives a failure, while a missing translatedText gives an empty string.
                val translatedText = json.optJSONObject("data")
                    ?.optJSONArray("translations")
                    ?.optJSONObject(0)
                    ?.optString("translatedText")
                    ?: return@withContext Result.failure(IOException("Parsing error"))

                // Decodes HTML entities, e.g. "&amp;" becomes "&".
                val cleanText = translatedText.toPlainText()

                synchronized(cache) {
                    cache[cacheKey] = cleanText
                }
                // Called after the entry is stored, so the snapshot includes it.
                saveCache()
                Result.success(cleanText)
            }
        } catch (e: Exception) {
            // Network errors and unparsable JSON become a failed Result instead of propagating to
            // the caller.
            Result.failure(e)
        }
    }
}
