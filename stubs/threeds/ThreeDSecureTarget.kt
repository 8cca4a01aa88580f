// Stand-in for the card-payment SDK's 3-D Secure target (not served): the token whose card is to be verified.
package threeds

import jp.velnelin.android.model.Token

class ThreeDSecureTarget private constructor(internal val tokenId: String) {
    companion object {
        @JvmStatic
        fun of(token: Token): ThreeDSecureTarget = ThreeDSecureTarget(token.id)
    }
}
