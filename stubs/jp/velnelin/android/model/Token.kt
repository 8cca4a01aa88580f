// Stand-in for the card-payment SDK's models (not served): a card token, its card, API error and 3-D Secure status.
package jp.velnelin.android.model

data class Token(val id: String, val card: Card)

data class Card(val threeDSecureStatus: ThreeDSecureStatus?)

/** The card API's error, e.g. code "invalid_number". */
class ApiError(val code: String)

enum class ThreeDSecureStatus { UNVERIFIED, VERIFIED }
