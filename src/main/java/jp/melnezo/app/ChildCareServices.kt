package jp.melnezo.app

import android.webkit.CookieManager
import app.childcare.data.ChildModelUpserter

/**
 * What the sign-in form uses of the app: the web views' cookie stores, the child table and a
 * database request that reports a failure to onResult.
 */
class ChildCareServices(private val app: ChildCareApp) {

    fun interface Store {
        fun clear()
    }

    // Session cookies only, then every cookie, of the web views (terms, privacy policy).
    val sessionStore = Store { CookieManager.getInstance().removeSessionCookies(null) }
    val cookieStore = Store { CookieManager.getInstance().removeAllCookies(null) }

    fun relations(): ChildModelUpserter = app.database.relationOfChildModel()

    fun request(block: () -> Unit): Request = Request(block)

    /** Runs its block in one transaction when started; onResult hears of a failure. */
    inner class Request(private val block: () -> Unit) {
        private var onFailure: ((Throwable) -> Unit)? = null

        fun onResult(onFailure: (Throwable) -> Unit): Request {
            this.onFailure = onFailure
            return this
        }

        fun start() {
            try {
                app.database.transactionSync { block() }
            } catch (e: RuntimeException) {
                onFailure?.invoke(e)
            }
        }
    }
}
