/*
 * Shows an edit field's text at once, then replaces it with its translation. Text set through
 * setText becomes originalText and goes to translateText. translateText writes the result back
 * only if originalText still matches. It then moves the cursor to the end.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class TranslatableEditText @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    var originalText: String? = null
    // Set while a translated result is applied, so setText doesn't start another translation
    private var translating = false
    var useGoogleTranslate = false

    /**
     * While the flag is true, setText writes directly without recording or translating. The method
     * is public, so callers and subclasses can switch that mode on and off.
     */
    fun setTranslating(translating: Boolean) {
        this.translating = translating
    }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.TranslatableEditText,
                0, 0
            ).apply {
                // When the attribute is absent, the Google option stays off.
                useGoogleTranslate = getBoolean(0, false)
                recycle()
            }
        }

        originalText = super.getText()?.toString()
        originalText?.let { translateText(it) }
    }

    /**
     * Open so subclasses can change how translation happens. Both setText and init send the new
     * text here.
     */
    open fun translateText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translatedText = TranslateUtils.getInstance()
                .translate(text, useGoogle = useGoogleTranslate)

            if (originalText != text) {
                return@launch
            }

            setTranslating(true)
            super.setText(translatedText, BufferType.EDITABLE)
            // Puts the cursor after the last character of the translated text.
            setSelection(translatedText.length)
            setTranslating(false)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A null buffer type falls back to EDITABLE, so the field stays editable.
        val bufferType = type ?: BufferType.EDITABLE

        if (translating) {
            super.setText(text, bufferType)
            return
        }

        originalText = text?.toString()
        super.setText(text, bufferType)

        originalText?.let { translateText(it) }
    }
}
