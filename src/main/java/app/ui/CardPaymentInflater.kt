/*
 * Adapts PaymentBinding.inflate to a three-argument function, so CardPaymentFragment's base class
 * can inflate its view binding.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

internal object CardPaymentInflater : Function3<LayoutInflater, ViewGroup?, Boolean, PaymentBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): PaymentBinding =
        PaymentBinding.inflate(p1, p2, p3)
}
