// Stand-in for the card-payment SDK's 3-D Secure web screen (not served): no card issuer is reached here, so the
// check passes at once and the screen finishes with a verified result. Declared in src/main/AndroidManifest.xml.
package jp.velnelin.android.verifier.ui

import android.app.Activity
import android.os.Bundle
import cardtoken.CardTokenSdk

class ThreeDSecureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tokenId = intent.getStringExtra(EXTRA_TOKEN_ID)
        if (tokenId != null) {
            CardTokenSdk.verifier().onVerified(tokenId)
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    internal companion object {
        const val EXTRA_TOKEN_ID = "token_id"
    }
}
