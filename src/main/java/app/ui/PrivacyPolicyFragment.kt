/*
 * Shows the privacy policy page in a WebView with the host's back button visible. The
 * WebViewClient calls runWhenCreated when a page starts loading and dismissProgress when it
 * finishes. On an SSL error, it asks the user before going on. A coroutine in the lifecycle scope
 * also calls dismissProgress three seconds after loading begins, so that call happens even if
 * onPageFinished never arrives.
 */
package app.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class PrivacyPolicyFragment : HiltFragmentBase3<FragmentPrivacyPolicyBinding>(
    FragmentPrivacyPolicyBinding::inflate
) {

    override fun setUpViews() {

        // Title
        setFragmentTitleRes(R.string.privacy_policy)
        
        hideHostLoading()
        setHostBackButtonVisible(true)

        binding.webView.apply {

            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    this@PrivacyPolicyFragment.dismissProgress()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    runWhenCreated()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The SSL handler waits until the user picks a button: OK calls proceed and
                    // Cancel calls cancel. The null-safe calls do nothing if the handler is null.
                    AlertDialogHelper.create(
                        activity,
                        message = getString(R.string.msg_no_trust),
                        positive = getString(android.R.string.ok),
                        negative = getString(android.R.string.cancel),
                        positiveCallback = {
                            handler?.proceed()
                        },
                        negativeCallback = {
                            handler?.cancel()
                        }
                    ).show()
                }
            }

            loadUrl("https://www.vendor.example/info/app/privacy.html")
            // Because the launch is tied to the lifecycle scope, the delayed call is cancelled if
            // that scope ends before the three seconds pass.
            lifecycleScope.launch {
                delay(3000)
                this@PrivacyPolicyFragment.dismissProgress { }
            }
        }

    }
}
