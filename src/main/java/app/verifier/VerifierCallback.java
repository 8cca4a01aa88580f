/*
 * Callback interface that receives a verifier result when a verifier event fires.
 */
package app.verifier;

import jp.velnelin.android.verifier.ui.PayjpThreeDSecureResult;

public interface VerifierCallback {
    void onVerifierEvent(PayjpThreeDSecureResult verifierResult);
}
