// Stand-in for the card-payment SDK's 3-D Secure result (not served): success for a token, or canceled.
package jp.velnelin.android.verifier.ui

sealed class PayjpThreeDSecureResult {
    class Success internal constructor(internal val tokenId: String) : PayjpThreeDSecureResult()

    object Canceled : PayjpThreeDSecureResult()

    fun isSuccess(): Boolean = this is Success
}
