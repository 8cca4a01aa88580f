/*
 * Shows a text and a hint at once, then swaps each for a translation that arrives later. setText
 * stores the raw text as originalText and starts a coroutine. The coroutine translates the text
 * paragraph by paragraph on the IO dispatcher and writes the joined result back on the main
 * thread. setTranslatableHint and translateHint do the same for the hint. A result is dropped if
 * the original changed while it was in flight.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultilineTranslatableTextView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var originalText: String? = null
    private var originalHint: String? = null
    // Set while a translated result is applied, so the setters don't start another translation
    private var translatingText = false
    private var translatingHint = false
    var useGoogleTranslate = true

    init {
        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TranslatableTextView, 0, 0)
            // Index 0 of the styleable; when the attribute is absent, Google translation stays on.
            useGoogleTranslate = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }
        
        // Routes the hint given in XML through setTranslatableHint so it is recorded and
        // translated.
        val text = hint
        if (text != null) {
            originalHint = text.toString()
            setTranslatableHint(text.toString())
        }
        // Re-applies the text already held through the override, so it becomes originalText and
        // gets translated.
        setText(super.getText())
    }

    private fun translateText(textToTranslate: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Each line is handled alone. For example, "A\n\n B " becomes ["A", "", " B "], so the
            // blank middle line is kept and blank lines survive the join.
            val paragraphs = textToTranslate.split("\n")
            val translatedParagraphs = mutableListOf<String>()

            for (paragraph in paragraphs) {
                val trimmed = paragraph.trim()
                if (trimmed.isNotEmpty()) {
                    translatedParagraphs.add(
                        withContext(Dispatchers.IO) {
                            // Paragraphs are translated one after another, one call per non-blank
                            // line, and surrounding whitespace is trimmed away first.
                            TranslateUtils.getInstance().translate(trimmed, useGoogle = useGoogleTranslate)
                        }
                    )
                } else {
                    translatedParagraphs.add("")
                }
            }

            // Stale-result guard: if setText ran again (or with null) during translation, this
            // older result is discarded.
            if (originalText != textToTranslate) {
                return@launch
            }

            translatingText = true
            // The one-argument setText calls the overridden two-argument setText, so the flag
            // makes it pass straight through instead of storing the translation as new original
            // text.
            super.setText(translatedParagraphs.joinToString("\n"))
            translatingText = false
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (translatingText) {
            super.setText(text, type)
            return
        }

        // Null text leaves originalText null, so no new translation starts and any pending result
        // fails the stale check.
        originalText = text?.toString()
        super.setText(text, type)
        if (originalText != null) {
            translateText(originalText!!)
        }
    }

    private fun translateHint(hintText: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translatedText = withContext(Dispatchers.IO) {
                TranslateUtils.getInstance().translate(hintText, useGoogle = useGoogleTranslate)
            }

            // Drops the translation if the hint was replaced while it was being fetched.
            if (originalHint != hintText) {
                return@launch
            }

            translatingHint = true
            super.setHint(translatedText)
            translatingHint = false
        }
    }

    fun setTranslatableHint(hintText: String?) {
        if (translatingHint) {
            super.setHint(hintText)
            return
        }

        originalHint = hintText
        super.setHint(hintText)
        if (originalHint != null) {
            translateHint(originalHint!!)
        }
    }
}
