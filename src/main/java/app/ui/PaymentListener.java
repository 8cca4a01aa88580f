/*
 * Declares one callback, onPaid, which receives the PaymentDetailFragment it concerns.
 */
package app.ui;

public interface PaymentListener {
    void onPaid(PaymentDetailFragment paymentDetailFragment);
}
