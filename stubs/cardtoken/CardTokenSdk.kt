// Stand-in for the card-payment SDK's entry, configuration, token service and task (not served): it makes card
// tokens on the device from the card fields, after the checks the card API makes.
package cardtoken

import android.os.Handler
import android.os.Looper
import android.util.Log
import jp.velnelin.android.exception.PayjpCardException
import jp.velnelin.android.model.ApiError
import jp.velnelin.android.model.Card
import jp.velnelin.android.model.ThreeDSecureStatus
import jp.velnelin.android.model.Token
import jp.velnelin.android.verifier.PayjpVerifier
import java.util.Calendar
import java.util.UUID

object CardTokenSdk {
    private var config: CardTokenConfig? = null
    private val verifier = PayjpVerifier()

    /** Tokens made here, by id. */
    internal val tokens = mutableMapOf<String, Token>()

    @JvmStatic
    fun init(config: CardTokenConfig) {
        this.config = config
    }

    @JvmStatic
    fun tokenService(): TokenService = TokenService(checkNotNull(config) { "CardTokenSdk.init has not been called" })

    @JvmStatic
    fun verifier(): PayjpVerifier = verifier
}

class CardTokenConfig private constructor(
    internal val publicKey: String,
    internal val debugEnabled: Boolean,
    internal val redirectName: String?,
) {
    class Builder(private val publicKey: String) {
        private var debugEnabled = false
        private var redirectName: String? = null

        fun setDebugEnabled(enabled: Boolean): Builder = apply { debugEnabled = enabled }

        fun setRedirectName(name: String?): Builder = apply { redirectName = name }

        fun build(): CardTokenConfig = CardTokenConfig(publicKey, debugEnabled, redirectName)
    }
}

/** A call whose answer comes to its callback on the main thread. */
interface TokenTask<T> {
    fun enqueue(callback: Callback<T>)

    interface Callback<T> {
        fun onSuccess(data: T)

        fun onError(throwable: Throwable)
    }
}

internal class LocalTokenTask<T>(private val work: () -> T) : TokenTask<T> {
    override fun enqueue(callback: TokenTask.Callback<T>) {
        Handler(Looper.getMainLooper()).post { runCatching(work).fold(callback::onSuccess, callback::onError) }
    }
}

class TokenService internal constructor(private val config: CardTokenConfig) {
    /** A token ("tok_…") for a card that passes the checks, else a [PayjpCardException] with the card API's code. */
    fun createToken(
        number: String,
        cvc: String,
        expMonth: String,
        expYear: String,
        name: String?,
        threeDSecure: Boolean = false,
    ): TokenTask<Token> = LocalTokenTask {
        checkCard(number, cvc, expMonth, expYear)
        val status = if (threeDSecure) ThreeDSecureStatus.UNVERIFIED else null
        val token = Token("tok_" + UUID.randomUUID().toString().replace("-", "").take(28), Card(status))
        CardTokenSdk.tokens[token.id] = token
        if (config.debugEnabled) Log.d("CardTokenSdk", "token ${token.id} for ${config.publicKey}")
        token
    }

    private fun checkCard(number: String, cvc: String, expMonth: String, expYear: String) {
        fun fail(code: String, message: String): Nothing = throw PayjpCardException(message, ApiError(code))
        // Luhn: from the right, every second digit doubled (less 9 above 9), the total a multiple of 10.
        val luhn = { number.reversed().mapIndexed { i, c -> if (i % 2 == 1) ((c - '0') * 2).let { if (it > 9) it - 9 else it } else c - '0' }.sum() }
        if (!number.matches(Regex("\\d{12,19}")) || luhn() % 10 != 0) fail("invalid_number", "Your card number is incorrect.")
        val month = expMonth.toIntOrNull()?.takeIf { it in 1..12 } ?: fail("invalid_expiry_month", "Your card's expiration month is invalid.")
        val year = expYear.takeIf { it.length == 4 }?.toIntOrNull() ?: fail("invalid_expiry_year", "Your card's expiration year is invalid.")
        val now = Calendar.getInstance()
        // The card works to the end of its month.
        if (year * 12 + month < now[Calendar.YEAR] * 12 + now[Calendar.MONTH] + 1) fail("expired_card", "Your card has expired.")
        if (!cvc.matches(Regex("\\d{3,4}"))) fail("invalid_cvc", "Your card's security code is invalid.")
    }
}
