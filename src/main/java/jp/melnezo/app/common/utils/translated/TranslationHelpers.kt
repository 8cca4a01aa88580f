/*
 * Offers translation entry points for UI code: a synchronous lookup on String and a suspend
 * wrapper. It also has lifecycle-scoped helpers that translate on the IO dispatcher and then
 * deliver the result to a completion. Activity titles, fragment titles, menu items and toasts are
 * built on translateInScope or translateAsync, and the title setters strip "$" before display.
 * Every launched coroutine belongs to a lifecycleScope, so its completion is dropped if that owner
 * is destroyed first.
 */
package jp.melnezo.app.common.utils.translated

import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.BaseViewBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun String.translate(): String {
    val translateUtils = TranslateUtils.getInstance()
    // The lookup is used only when a language has been saved and it is not Japanese; otherwise the
    // receiver string is returned unchanged.
    return if (translateUtils.hasSavedLanguage() && !translateUtils.isJapanese()) {
        translateUtils.lookup(this)
    } else {
        this
    }
}

suspend fun translateAsync(
    text: String,
    force: Boolean = false
): String {
    // The force argument is passed through as TranslateUtils' useGoogle flag.
    return TranslateUtils.getInstance().translate(text, useGoogle = force)
}
fun BaseViewBindingFragment<*>.showToast(message: String, duration: Int) {
    // This uses the fragment's own lifecycleScope, so the toast can still fire after the
    // fragment's view is gone.
    lifecycleScope.launch {
        val translatedMessage = translateAsync(message)
        Toast.makeText(context, translatedMessage, duration)
            .show()
    }
}

typealias CompletionHandler = (String) -> Unit

fun LifecycleOwner.translateInScope(
    text: String,
    force: Boolean = false,
    completion: CompletionHandler
): Job = lifecycleScope.launch {
    // The translation runs on the IO dispatcher, and the completion then resumes on
    // lifecycleScope's main-thread dispatcher, so it may touch views.
    val translated = withContext(Dispatchers.IO) {
        TranslateUtils.getInstance().translate(text, useGoogle = force)
    }
    completion(translated)
}

/**
 * The item's current title is read, translated and written back with "$" removed.
 */
fun MenuItem.translateMenuItemTitle(
    lifecycleOwner: LifecycleOwner
): Job = lifecycleOwner.translateInScope(text = title.toString()) { translated ->
    applyMenuTitle(translated)
}

fun AppCompatActivity.setTranslatedTitleRes(
    @StringRes titleRes: Int
): Job = setTranslatedTitle(getString(titleRes))

fun AppCompatActivity.setTranslatedTitle(title1: String): Job =
    translateInScope(text = title1) { translated ->
        applyActivityTitle(translated)
    }

/**
 * The result is null, and no translation starts, when the fragment is not attached to an
 * AppCompatActivity.
 */
fun Fragment.setFragmentTitleRes(@StringRes titleRes: Int): Job? =
    (activity as? AppCompatActivity)?.setTranslatedTitleRes(titleRes)

fun Fragment.setFragmentTitle(title1: String): Job? =
    (activity as? AppCompatActivity)?.setTranslatedTitle(title1)

// Titles are shown without any "$" characters.
private fun AppCompatActivity.applyActivityTitle(text: String) {
    setTitle(text.replace("$", ""))
}

private fun MenuItem.applyMenuTitle(text: String) {
    title = text.replace("$", "")
}
