package jp.melnezo.app.common.utils.translated

import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ui.BaseViewBindingFragment
import kotlinx.coroutines.Job

/**
 * The call forms of TranslationHelpers that the screens write without a receiver, and the Java
 * entry TranslationUtils; each runs the receiver form.
 */
object TranslationUtils {
    @JvmStatic
    fun setFragmentTitleRes(fragment: Fragment, @StringRes titleRes: Int): Job? = fragment.setFragmentTitleRes(titleRes)
}

fun translate(text: String): String = text.translate()

suspend fun String.translateAsync(force: Boolean = false): String = translateAsync(this, force)

fun translateMenuItemTitle(item: MenuItem, lifecycleOwner: LifecycleOwner): Job = item.translateMenuItemTitle(lifecycleOwner)

fun showToast(fragment: BaseViewBindingFragment<*>, message: String, duration: Int) = fragment.showToast(message, duration)
