/*
 * Single-method callback that receives a PaymentHistoryFragment instance.
 */
package app.ui;

public interface ResultCallback {
   void onResult(PaymentHistoryFragment fragment);
}
