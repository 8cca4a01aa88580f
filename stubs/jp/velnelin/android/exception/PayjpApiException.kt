// Stand-in for the card-payment SDK's exceptions (not served): an error answer of the card API, and a refused card.
package jp.velnelin.android.exception

import jp.velnelin.android.model.ApiError

open class PayjpApiException(message: String, val apiError: ApiError) : RuntimeException(message)

class PayjpCardException(message: String, apiError: ApiError) : PayjpApiException(message, apiError) {
    val code: String get() = apiError.code
}
