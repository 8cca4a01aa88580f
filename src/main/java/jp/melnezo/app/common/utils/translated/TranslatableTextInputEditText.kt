/*
 * Shows a Material text input field whose hint from construction is replaced by a translation. The
 * constructor reads useGoogleTranslate from XML and then launches a main-thread coroutine that
 * passes the hint and that flag to TranslateUtils. The result is applied only if the shown hint is
 * still the text that was sent.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
) : TextInputEditText(context, attrs, defStyleAttr) {

    private var originalHint: String? = null
    private var settingHint = false
    var useGoogleTranslate: Boolean = false

    init {
        // 読み取り useGoogleTranslate
        if (attrs != null) {
            // Index 0 is the first attribute of the TranslatableEditText styleable; when it is
            // absent the flag stays false.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.TranslatableEditText, 0, 0)
            try {
                useGoogleTranslate = ta.getBoolean(0, false)
            } finally {
                ta.recycle()
            }
        }

        originalHint = hint?.toString()
        originalHint?.let { s -> translateHint(s) }
    }

    private fun translateHint(hint: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translated = TranslateUtils.getInstance().translate(hint, useGoogle = useGoogleTranslate)
            // If the hint became "B" before the translation of "A" returned, this check fails and
            // that translation is discarded.
            if (this@TranslatableTextInputEditText.hint?.toString() == hint) {
                settingHint = true
                setHint(translated)
                settingHint = false
            }
        }
    }

}
