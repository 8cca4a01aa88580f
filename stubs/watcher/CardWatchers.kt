// Stand-in for the card-input helper's text watchers (creditcard-input-helper, not served): they format what is
// typed and report the checks of app.validation on each change.
package watcher

import android.text.Editable
import android.text.TextWatcher
import app.validation.CardNumberValidator
import app.validation.ExpiryDateValidator
import brand.CardBrand
import error.CardNumberError
import error.ExpiryDateError
import format.CardNumberDelimiter
import format.CardNumberFormat

/**
 * Card number field: keeps the digits grouped by the brand they start with (cut at its length), reports a
 * change of brand, the partial check on every change, and a complete number that passes.
 */
abstract class CardNumberWatcher(
    private val delimiter: CardNumberDelimiter,
    private val brands: List<CardBrand>,
) : TextWatcher {
    private var brand: CardBrand? = null

    abstract fun onCardBrand(cardBrand: CardBrand)

    abstract fun onError(error: CardNumberError)

    abstract fun onCardBrandDetected(cardBrand: CardBrand)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val digits = CardNumberFormat.normalize(s)
        val detected = CardBrand.detect(digits, brands)
        val formatted = StringBuilder()
        var index = 0
        for (size in detected.groups) {
            if (index >= digits.length) break
            if (index > 0) formatted.append(delimiter.char)
            formatted.append(digits, index, minOf(index + size, digits.length))
            index += size
        }
        // Replacing the text calls this watcher again with the formatted text.
        if (s.toString() != formatted.toString()) {
            s.replace(0, s.length, formatted)
            return
        }
        if (detected != brand) {
            brand = detected
            onCardBrand(detected)
        }
        val error = CardNumberValidator.INSTANCE.validatePartialCardNumber(s, detected)
        onError(error)
        if (error == CardNumberError.NONE && detected.hasValidLength(s)) {
            onCardBrandDetected(detected)
        }
    }
}

/** Expiry field: keeps "MM/YY" (the slash put in after the month), reports the check on every change, then completion. */
abstract class ExpiryWatcher : TextWatcher {
    abstract fun onComplete()

    abstract fun onError(error: ExpiryDateError)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val digits = CardNumberFormat.normalize(s).take(4)
        val formatted = if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
        // Replacing the text calls this watcher again with the formatted text.
        if (s.toString() != formatted) {
            s.replace(0, s.length, formatted)
            return
        }
        val error = ExpiryDateValidator.INSTANCE.validateExpiryDateWithTwoDigitYear(s)
        onError(error)
        if (error == ExpiryDateError.NONE && digits.length == 4) {
            onComplete()
        }
    }
}
