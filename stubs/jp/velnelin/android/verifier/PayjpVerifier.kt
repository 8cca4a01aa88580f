// Stand-in for the card-payment SDK's 3-D Secure verifier (not served): the check runs in ThreeDSecureActivity,
// which verifies at once; its answer comes back through the host activity's onActivityResult.
package jp.velnelin.android.verifier

import android.app.Activity
import android.content.Intent
import app.verifier.VerifierCallback
import cardtoken.CardTokenSdk
import cardtoken.LocalTokenTask
import cardtoken.TokenTask
import jp.velnelin.android.model.ThreeDSecureStatus
import jp.velnelin.android.model.Token
import jp.velnelin.android.verifier.ui.PayjpThreeDSecureResult
import jp.velnelin.android.verifier.ui.ThreeDSecureActivity
import threeds.ThreeDSecureTarget

class PayjpVerifier internal constructor() {
    private var verifiedTokenId: String? = null

    fun startThreeDSecureFlow(target: ThreeDSecureTarget, activity: Activity) {
        verifiedTokenId = null
        val intent = Intent(activity, ThreeDSecureActivity::class.java)
            .putExtra(ThreeDSecureActivity.EXTRA_TOKEN_ID, target.tokenId)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    internal fun onVerified(tokenId: String) {
        verifiedTokenId = tokenId
    }

    /** For the flow's request code: the verified token's success, else (the check never ended) a cancel. */
    fun handleThreeDSecureResult(requestCode: Int, callback: VerifierCallback) {
        if (requestCode != REQUEST_CODE) return
        val tokenId = verifiedTokenId
        verifiedTokenId = null
        callback.onVerifierEvent(if (tokenId != null) PayjpThreeDSecureResult.Success(tokenId) else PayjpThreeDSecureResult.Canceled)
    }

    /** The verified token with its 3-D Secure status VERIFIED; null when the result is no success of a token made here. */
    fun completeThreeDSecure(result: PayjpThreeDSecureResult): TokenTask<Token>? {
        val token = (result as? PayjpThreeDSecureResult.Success)?.let { CardTokenSdk.tokens[it.tokenId] } ?: return null
        return LocalTokenTask {
            token.copy(card = token.card.copy(threeDSecureStatus = ThreeDSecureStatus.VERIFIED))
                .also { CardTokenSdk.tokens[it.id] = it }
        }
    }

    private companion object {
        const val REQUEST_CODE = 981
    }
}
