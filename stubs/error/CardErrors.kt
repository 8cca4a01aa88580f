// Stand-in for the card-input helper's validation results (creditcard-input-helper, not served).
package error

/** Card number check result, in the order app.validation.CardNumberValidator checks. */
enum class CardNumberError { EMPTY, NOT_ENOUGH_LENGTH, UNSUPPORTED_BRAND, INVALID_BRAND_FORMAT, INVALID_CARD_NUMBER, NONE }

/** Expiry ("MM/YY") check result, as app.validation.ExpiryDateValidator gives it. */
enum class ExpiryDateError { EMPTY, MONTH_REQUIRED, MONTH_INVALID, YEAR_REQUIRED, YEAR_INVALID, YEAR_OVER_20_YEARS_LATER, EXPIRED, NONE }
