/*
 * Shows a button label at once, then replaces it with its translation when that arrives. setText
 * records the label as originalText and launches translateText. translateText writes the result
 * back only if the label is still unchanged.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableButton @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    var originalText: String? = null
    // Set while a translated result is applied, so setText doesn't start another translation
    private var translating = false

    init {
        // Reads the label applied while the parent constructor ran, so it is translated as well.
        originalText = super.getText()?.toString()
        originalText?.let(::translateText)
    }

    private fun translateText(textToTranslate: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Called directly in the main-thread coroutine with the default translation choice,
            // without switching dispatcher.
            val translatedText = TranslateUtils.getInstance().translate(textToTranslate)

            if (originalText != textToTranslate) {
                return@launch
            }

            translating = true
            super.setText(translatedText, BufferType.NORMAL)
            translating = false
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A null buffer type falls back to NORMAL.
        val bufferType = type ?: BufferType.NORMAL

        if (translating) {
            super.setText(text, bufferType)
            return
        }

        originalText = text?.toString()
        super.setText(text, bufferType)
        originalText?.let(::translateText)
    }
}
