// Stand-in for the card-input helper's number formatting (creditcard-input-helper, not served).
package format

/** The character between digit groups of a card number as typed. */
enum class CardNumberDelimiter(val char: Char) { HYPHEN('-') }

object CardNumberFormat {
    /** The digits of [text], delimiters and anything else dropped. */
    @JvmStatic
    fun normalize(text: CharSequence): String = text.filter { it.isDigit() }.toString()
}
