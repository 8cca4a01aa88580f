package app.verifier;

import jp.velnelin.android.verifier.ui.a_2;

/**
 * It has a single abstract method, so a lambda can implement it.
 */
public interface VerifierCallback {
    void onVerifierEvent(a_2 verifierResult);
}
