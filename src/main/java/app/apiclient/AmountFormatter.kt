package app.apiclient

import java.util.Locale

/**
 * Yen amounts as the payment screens show them: digits grouped by three, e.g. 28500 as "28,500".
 */
object AmountFormatter {
    fun format(amount: Int): String = String.format(Locale.JAPAN, "%,d", amount)
}
