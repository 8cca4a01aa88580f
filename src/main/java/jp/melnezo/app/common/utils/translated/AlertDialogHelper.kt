/*
 * Shows a non-cancelable alert dialog after passing its title, button labels and, optionally, its
 * message through TranslateUtils. Factory.create only stores the texts and callbacks. show() then
 * launches a main-dispatcher coroutine that translates each non-null text and builds an
 * AlertDialog from the results. It checks that a host Activity is still alive, passes the dialog
 * to the optional completion and finally displays it. Each button is added only when its label is
 * non-null, and it invokes the callback stored for the same slot.
 */
package jp.melnezo.app.common.utils.translated

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every field may be null: a null label omits that button, and a null callback makes the button
 * just close the dialog.
 */
class AlertDialogHelper private constructor(
    private val context: Context?,
    private val title: String?,
    private val message: String?,
    private val positiveText: String?,
    private val negativeText: String?,
    private val neutralText: String?,
    private val translateMessage: Boolean,
    private val positiveCallback: (() -> Unit)?,
    private val negativeCallback: (() -> Unit)?,
    private val neutralCallback: (() -> Unit)?
) {

    @JvmOverloads
    fun show(completion: ((Dialog) -> Unit)? = null) {
        // With a null context nothing happens at all, and completion is never called.
        val ctx = context ?: return
        // This scope is not tied to any lifecycle, so nothing cancels it. The Activity checks
        // below are what stop a dialog from appearing on a dead screen.
        CoroutineScope(Dispatchers.Main).launch {
            val translatedTitle = title?.let {
                TranslateUtils.getInstance().translate(it)
            }
            // When translateMessage is false the message is shown verbatim, while the title and
            // buttons are still translated.
            val translatedMessage = if (translateMessage) {
                message?.let {
                    TranslateUtils.getInstance().translate(it)
                }
            } else {
                message
            }
            val translatedPositive = positiveText?.let {
                TranslateUtils.getInstance().translate(it)
            }
            val translatedNegative = negativeText?.let {
                TranslateUtils.getInstance().translate(it)
            }
            val translatedNeutral = neutralText?.let {
                TranslateUtils.getInstance().translate(it)
            }

            val builder = AlertDialog.Builder(ctx).apply {
                translatedTitle?.let { setTitle(it) }
                translatedMessage?.let { setMessage(it) }
                // The dialog can only be closed through a button, so a call with no button labels
                // produces a dialog the user cannot dismiss.
                setCancelable(false)

                translatedPositive?.let {
                    setPositiveButton(it) { _, _ -> positiveCallback?.invoke() }
                }
                translatedNegative?.let {
                    setNegativeButton(it) { _, _ -> negativeCallback?.invoke() }
                }
                translatedNeutral?.let {
                    setNeutralButton(it) { _, _ -> neutralCallback?.invoke() }
                }
            }

            // These checks run after the translations, because the Activity may have been
            // destroyed or started finishing while they were pending. A context that is not an
            // Activity skips both checks.
            if ((ctx as? Activity)?.isDestroyed == true) return@launch
            if ((ctx as? Activity)?.isFinishing == true) return@launch

            val dialog = builder.create()
            // Completion gets the dialog before show(), so the caller can attach listeners or
            // change it before it appears.
            completion?.invoke(dialog)
            dialog.show()
        }
    }

    companion object Factory {
        /**
         * The JVM annotations let Java call this statically and omit trailing arguments, e.g.
         * create(ctx, "Title").
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            context: Context?,
            title: String? = null,
            message: String? = null,
            positive: String? = null,
            negative: String? = null,
            neutral: String? = null,
            translateMessage: Boolean = true,
            positiveCallback: (() -> Unit)? = null,
            negativeCallback: (() -> Unit)? = null,
            neutralCallback: (() -> Unit)? = null
        ): AlertDialogHelper {
            return AlertDialogHelper(
                context = context,
                title = title,
                message = message,
                positiveText = positive,
                negativeText = negative,
                neutralText = neutral,
                translateMessage = translateMessage,
                positiveCallback = positiveCallback,
                negativeCallback = negativeCallback,
                neutralCallback = neutralCallback
            )
        }

        /**
         * This gives a message with a single "OK" button. "OK" is translated like any other label,
         * and the callback runs when it is tapped.
         */
        @JvmStatic
        @JvmOverloads
        fun showMessage(activity: Context?, message: String, callback: (() -> Unit)? = null) {
            create(
                context = activity,
                message = message,
                positive = "OK",
                positiveCallback = callback
            ).show()
        }
    }
}
