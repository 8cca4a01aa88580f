/*
 * Declares one callback, onResult, which receives the CardPaymentFragment it concerns.
 */
package app.ui;

public interface ResultListener2 {
    void onResult(CardPaymentFragment cardPaymentFragment);
}
