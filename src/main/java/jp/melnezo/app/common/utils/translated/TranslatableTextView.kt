/*
 * A TextView that shows its text and hint at once, then replaces each with a translation fetched
 * through TranslateUtils on the main thread. It keeps the latest source strings so that a
 * translation arriving after the text or hint has changed is discarded. Skip flags let the
 * translated value pass through setText and setHint without starting another translation.
 * useGoogleTranslate, read from the styleable or set directly, is passed to every call.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import jp.melnezo.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Source of the latest setText, compared once the translation arrives to drop stale results.
     */
    private var originalText: String? = null
    private var translatableHint: String? = null

    /**
     * True only while a translated value is written back, so the override does not treat it as new
     * source text.
     */
    private var skipTextTranslation = false
    private var skipHintTranslation = false
    var useGoogleTranslate: Boolean = false

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.TranslatableTextView)
            // Reads index 0 of the styleable array and defaults to false when the attribute is
            // absent.
            useGoogleTranslate = a.getBoolean(0, false)
            a.recycle()
        }
        // Capture the hint set in XML immediately
        this.hint?.let { h ->
            translatableHint = h.toString()
            setTranslatableHint(h.toString())
        }
        // Sends the XML text through the override again now that useGoogleTranslate has been read.
        setText(super.getText())
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (skipTextTranslation) {
            super.setText(text, type)
            return
        }
        originalText = text?.toString()
        super.setText(text, type)
        // A null text clears originalText, so any translation still pending no longer matches and
        // is dropped.
        originalText?.let { translateText(it) }
    }

    fun setTranslatableHint(text: String?) {
        if (skipHintTranslation) {
            super.setHint(text)
            return
        }
        translatableHint = text
        super.setHint(text)
        text?.let { translateHint(it) }
    }

    private fun translateHint(textToTranslate: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val text = TranslateUtils.getInstance().translate(textToTranslate, useGoogle = useGoogleTranslate)
            // If the hint changes from "A" to "B" before A's translation returns, that result is
            // dropped and only B's is shown.
            if (translatableHint == textToTranslate) {
                skipHintTranslation = true
                super.setHint(text)
                skipHintTranslation = false
            }
        }
    }

    private fun translateText(textToTranslate: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val text = TranslateUtils.getInstance().translate(textToTranslate, useGoogle = useGoogleTranslate)
            if (originalText == textToTranslate) {
                skipTextTranslation = true
                // The one-argument setText still dispatches to the overridden two-argument one,
                // which is why the flag is set around it.
                super.setText(text)
                skipTextTranslation = false
            }
        }
    }
}
