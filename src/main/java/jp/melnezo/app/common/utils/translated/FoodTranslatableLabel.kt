/*
 * An edit text that translates food text when the app language is not Japanese. It works line by
 * line, and splits each line on colons. Translation runs on the IO dispatcher. The result is
 * written back on the main thread only if the field's original text has not changed meanwhile.
 */
package jp.melnezo.app.common.utils.translated

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import jp.melnezo.app.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class FoodTranslatableLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
): TranslatableEditText(context, attrs, defStyleAttr) {

    override fun translateText(text: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val translateText = withContext(Dispatchers.IO) {
                translateLines(text)
            }
            // This drops a late result when the text was replaced while the translation was
            // running.
            if (originalText == text) {
                // The translating flag is set only while translated text is written into the
                // field.
                setTranslating(true)
                super.setText(translateText, TextView.BufferType.EDITABLE)
                // Puts the caret after the last translated character.
                setSelection(translateText.length)
                setTranslating(false)
            }
        }
    }

    private suspend fun translateLines(text: String): String {
        return withContext(Dispatchers.IO) {
            // For Japanese, the text comes back unchanged, blank lines included.
            if (!TranslateUtils.getInstance().isJapanese()) {
                // Lines are trimmed and blank ones dropped, so "Rice\n\n Soup" becomes two lines
                // and the empty line is lost.
                val lines = text.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
                val translatedLines = lines.map { translateSegments(it) }
                translatedLines.joinToString("\n")
            } else {
                text
            }
        }
    }

    private suspend fun translateSegments(text: String): String {
        return withContext(Dispatchers.IO) {
            // "Rice : Miso" gives ["Rice", "Miso"], and they are rejoined as "Rice:Miso" with the
            // spaces removed.
            val segments = text.split(":").map { it.trim() }.filter { it.isNotEmpty() }
            if (segments.size > 1) {
                // Translate all segments in one request before joining them
                TranslateUtils.getInstance().translateList(segments, useGoogleTranslate)
                segments.joinToString(":") { segment ->
                    segment.translate()
                }
            } else {
                // A line with one non-empty segment, such as "Rice:", is translated whole, colon
                // included.
                TranslateUtils.getInstance().translate(text, useGoogle = useGoogleTranslate)
            }
        }
    }

}
