/*
 * Loads the terms page into a WebView and, when AppSettings says the user has not yet agreed,
 * shows an accept button. Accepting stores the agreement, starts ChildrenActivity with a boolean
 * extra, and finishes the current activity. The host back button is shown only when the terms were
 * already agreed. acceptEnabled starts true and is cleared by a certificate error, and each
 * onPageFinished copies it onto the button inside the dismissProgress block.
 */
package app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.prefs.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.AlertDialogHelper
import jp.melnezo.app.common.utils.translated.setFragmentTitleRes
import jp.melnezo.app.view.activity.ChildrenActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class TermsFragment : HiltFragmentBaseFour<TermsBinding>(TermsInflater) {

    private var acceptEnabled = true

    @Inject
    lateinit var storage: AppSettings

    override fun setUpViews() {
        setFragmentTitleRes(R.string.terms)
        // Read once per setUpViews; it drives both the accept button's visibility and the host
        // back button.
        val agreed = storage.agreed
        if (!agreed) {
            binding.acceptButton.visibility = View.VISIBLE
        }
        hideHostLoading()
        setHostBackButtonVisible(agreed)
        binding.termsWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissProgress {
                    binding.acceptButton.isEnabled = acceptEnabled
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                runWhenCreated()
            }

            // Stops loading on a certificate error and keeps the terms from being accepted
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                acceptEnabled = false
            }
        }
        val url = "https://service.example/info/app/terms.html"
        binding.termsWebView.loadUrl(url)
        binding.acceptButton.setOnClickListener {  acceptTerms() }
        // Dismiss the progress after three seconds even if the page is still loading
        lifecycleScope.launch {
            delay(3000L)
            // Empty block: only the dismissal is wanted here, and the button state is left to
            // onPageFinished.
            dismissProgress {
            }
        }
    }

    protected fun acceptTerms() {
        // Saved before the activity switch, so any later setUpViews keeps the accept button at its
        // layout default and shows the host back button.
        storage.agreed = true
        val intent = Intent(activity, ChildrenActivity::class.java)
        intent.putExtra("zero", true)
        startActivity(intent)
        activity?.finish()
    }

}
