// Stand-in for the card-input helper's card brands (creditcard-input-helper, not served): brand by leading digits.
package brand

import format.CardNumberFormat

/** A card brand: [prefix] picks it from the leading digits, [groups] are its digit groups (their sum is its length). */
open class CardBrand internal constructor(
    private val brandName: String,
    private val prefix: Regex,
    internal val groups: List<Int>,
) {
    internal val length: Int get() = groups.sum()

    internal fun matches(digits: String): Boolean = prefix.containsMatchIn(digits)

    /** The brand's length is reached (digits only are counted). */
    fun hasValidLength(cardNumber: CharSequence): Boolean = CardNumberFormat.normalize(cardNumber).length >= length

    /** [digits] belong to this brand: its prefix and its length. */
    fun isValidFormat(digits: String): Boolean = matches(digits) && digits.length == length

    override fun toString(): String = brandName

    companion object {
        private val ALL = listOf(
            CardBrand("Visa", Regex("^4"), listOf(4, 4, 4, 4)),
            CardBrand("Mastercard", Regex("^(5[1-5]|2[2-7])"), listOf(4, 4, 4, 4)),
            CardBrand("JCB", Regex("^35(2[89]|[3-8])"), listOf(4, 4, 4, 4)),
            CardBrand("American Express", Regex("^3[47]"), listOf(4, 6, 5)),
            CardBrand("Diners Club", Regex("^3(0[0-5]|[689])"), listOf(4, 6, 4)),
            CardBrand("Discover", Regex("^(6011|64[4-9]|65)"), listOf(4, 4, 4, 4)),
        )

        fun allBrands(): List<CardBrand> = ALL

        /** The first of [brands] whose prefix [digits] start with, else [UnsupportedCardBrand]. */
        internal fun detect(digits: String, brands: List<CardBrand>): CardBrand =
            brands.firstOrNull { it.matches(digits) } ?: UnsupportedCardBrand
    }
}

/** Digits of no supported brand (yet): grouped like most cards, never a valid format. */
object UnsupportedCardBrand : CardBrand("Unsupported", Regex("(?!)"), listOf(4, 4, 4, 4))
