/*
 * Checks a card number against a detected card brand and reports the first problem found as a
 * CardNumberError, or NONE. Both public methods normalize the input through CardNumberFormat
 * first. They then run small predicate helpers in a fixed order, so only the earliest failing
 * check is reported. The full check rejects empty and short input, while the partial check returns
 * NONE until the brand's length is reached. The Luhn step is handed to LuhnValidator.
 */
package app.validation;

import brand.CardBrand;
import brand.UnsupportedCardBrand;

import error.CardNumberError;

import format.CardNumberFormat;

import kotlin.jvm.internal.Intrinsics;

public final class CardNumberValidator {
    /**
     * Stateless singleton; the private constructor leaves this as the only instance.
     */
    public static final CardNumberValidator INSTANCE = new CardNumberValidator();

    private CardNumberValidator() {
    }


    // Brand validation (Detected brand vs field digits)
    private final boolean isValidBrandFormat(String digits, CardBrand brand) {
        return brand.isValidFormat(digits);
    }

    // Length validation
    //  1. Non-empty

    private final boolean isNotEmpty(String digits) {
        return digits.length() > 0;
    }
    //  2. Enough length

    private final boolean hasEnoughLength(String digits, CardBrand brand) {
        return brand.hasValidLength(digits);
    }
    //  4. Luhn
    private final boolean passesLuhn(String digits) {
        return LuhnValidator.INSTANCE.isValidLuhn(digits);
    }
    //  5. Supported brand
    private final boolean isSupportedBrand(CardBrand brand) {
        return !(brand instanceof UnsupportedCardBrand);
    }

    public final CardNumberError validateCardNumber(CharSequence cardNumber, CardBrand cardBrand) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(cardBrand, "cardBrand");

        // Every later check works on the normalized digits rather than the raw input.
        String digits = CardNumberFormat.normalize(cardNumber);

        if (!isNotEmpty(digits)) {
            return CardNumberError.EMPTY;
        }

        // Length is checked before brand support, so a short number with an unsupported brand
        // reports NOT_ENOUGH_LENGTH rather than UNSUPPORTED_BRAND.
        if (!hasEnoughLength(digits, cardBrand)) {
            return CardNumberError.NOT_ENOUGH_LENGTH;
        }

        if (!isSupportedBrand(cardBrand)) {
            return CardNumberError.UNSUPPORTED_BRAND;
        }

        if (!isValidBrandFormat(digits, cardBrand)) {
            return CardNumberError.INVALID_BRAND_FORMAT;
        }

        if (!passesLuhn(digits)) {
            return CardNumberError.INVALID_CARD_NUMBER;
        }

        return CardNumberError.NONE;
    }

    /**
     * Runs the support, format and Luhn checks only once the brand reports a valid length. Empty
     * or short input therefore yields NONE, never EMPTY or NOT_ENOUGH_LENGTH.
     */
    public final CardNumberError validatePartialCardNumber(CharSequence cardNumber, CardBrand cardBrand) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        Intrinsics.checkNotNullParameter(cardBrand, "cardBrand");

        String digits = CardNumberFormat.normalize(cardNumber);

        // 2. The other checks only run once the brand's length is reached.
        if (cardBrand.hasValidLength(cardNumber)) {
            // 3. Unsupported brand check
            if (!isSupportedBrand(cardBrand)) {
                return CardNumberError.UNSUPPORTED_BRAND;
            }
            // 4. Invalid format check
            if (!isValidBrandFormat(digits, cardBrand)) {
                return CardNumberError.INVALID_BRAND_FORMAT;
            }
            // 5. Luhn check
            if (!passesLuhn(digits)) {
                return CardNumberError.INVALID_CARD_NUMBER;
            }
        }

        return CardNumberError.NONE;
    }

}
