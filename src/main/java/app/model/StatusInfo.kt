package app.model

/**
 * A payment status as PaymentStatusUtil builds it: the label (first), its visibility as a View
 * constant (second) and the colour resource (third).
 */
data class StatusInfo(val first: String, val second: Int, val third: Int)
