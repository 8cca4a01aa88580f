/*
 * Shows a radio button whose label is replaced by a translation of its text. The text present at
 * construction and every later non-null text passed to setText are recorded as originalText and
 * sent to TranslateUtils in a main-thread coroutine. The result is written back only if
 * originalText still equals the text that was sent.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle,
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    private var originalText: String? = null
    private var settingText = false

    init {
        originalText = getText()?.toString()
        originalText?.let { text -> translateText(text) }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // A null buffer type falls back to NORMAL before reaching the superclass.
        val bufferType = type ?: TextView.BufferType.NORMAL
        // True only while translateText writes its result, so that write neither replaces
        // originalText nor starts another translation.
        if (settingText) {
            super.setText(text, bufferType)
            return
        }

        originalText = text?.toString()
        super.setText(text, bufferType)
        originalText?.let { translateText(it) }
    }

    private fun translateText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // ボタンテキストは useGoogleTranslate 使わない
            val translated = TranslateUtils.getInstance().translate(text)
            // If setText("B") ran after "A" was sent, originalText is "B" and the translation of
            // "A" is dropped.
            if (originalText == text) {
                settingText = true
                super.setText(translated, TextView.BufferType.NORMAL)
                settingText = false
            }
        }
    }
}
