/*
 * Shows an edit field whose hint from construction is replaced by a translated version once
 * translation finishes. The constructor reads the useGoogleTranslate flag from XML, captures the
 * current hint and launches a main-thread coroutine that asks TranslateUtils for a translation of
 * it. Hints set later from code are not translated here, since setHint is not overridden.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var useGoogleTranslate: Boolean = false

    private var originalHint: String? = null
    private var hintUpdating = false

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

        // Null when no hint was given, in which case no translation is started.
        originalHint = hint?.toString()
        originalHint?.let { hint -> translateHint(hint) }
    }

    private fun translateHint(hint: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translated = TranslateUtils.getInstance().translate(hint, useGoogle = useGoogleTranslate)
            // The result is dropped if the displayed hint no longer matches the text sent for
            // translation.
            if (this@TranslatableHintEditText.hint?.toString() == hint) {
                hintUpdating = true
                setHint(translated)
                hintUpdating = false
            }
        }
    }

}
