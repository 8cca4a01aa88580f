/*
 * Translates both the floating hint and the error message of a Material text input layout. Each
 * has its own tracked source string and reentry flag. setHint and setError record the new non-null
 * text, show it at once, and launch a main-thread coroutine that asks TranslateUtils for a
 * translation without the Google option. The result replaces the display only if the tracked
 * string still matches what was sent. The flag set around that write makes the setter pass the
 * translated text straight through.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.textInputStyle,
) : TextInputLayout(context, attrs, defStyleAttr) {

    private var hintText: String? = null
    private var errorText: String? = null
    private var settingHint = false
    private var settingError = false

    /**
     * The hint and error present at construction go through the same translation as later values.
     */
    init {
        hintText = getHint()?.toString()
        hintText?.let { s -> translateHint(s) }

        errorText = getError()?.toString()
        errorText?.let { s -> translateError(s) }
    }

    /**
     * Passing null clears the error and sets errorText to null, so any pending error translation
     * fails its match and is discarded.
     */
    override fun setError(text: CharSequence?) {
        if (settingError) {
            super.setError(text)
            return
        }
        errorText = text?.toString()
        super.setError(text)
        errorText?.let { s -> translateError(s) }
    }

    override fun setHint(text: CharSequence?) {
        if (settingHint) {
            super.setHint(text)
            return
        }
        hintText = text?.toString()
        super.setHint(text)
        hintText?.let { s -> translateHint(s) }
    }

    private fun translateHint(hint: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translated = TranslateUtils.getInstance().translate(hint, useGoogle = false)
            // For example, setHint("B") after "A" was sent leaves hintText as "B", so the
            // translation of "A" is ignored.
            if (hintText == hint) {
                settingHint = true
                super.setHint(translated)
                settingHint = false
            }
        }
    }

    private fun translateError(error: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translated = TranslateUtils.getInstance().translate(error, useGoogle = false)
            if (errorText == error) {
                settingError = true
                super.setError(translated)
                settingError = false
            }
        }
    }

}
