/*
 * Shows a web page inside a full-height bottom sheet with a close button. The address travels
 * through the fragment arguments. onCreate applies the custom sheet theme, and onCreateDialog
 * builds a BottomSheetDialog with that theme. Once the dialog is shown, the sheet is stretched to
 * match its parent and opened fully expanded. When the binding is ready, the close button
 * dismisses the dialog, and the WebView loads the address with JavaScript and DOM storage turned
 * on.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.WebDialogBinding
import jp.melnezo.app.R

class BottomSheetWebDialog() : BindingBottomSheetFragment<WebDialogBinding>() {

    // The address is kept in the arguments, so a dialog recreated after a rotation loads it again.
    constructor(url: String) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    /**
     * requireArguments throws if no arguments were set, and the double-bang throws if they lack a
     * url string. So the no-argument constructor must be followed by arguments carrying one.
     */
    private val url: String
        get() = requireArguments().getString("url")!!

    companion object {

        private fun dismissOnClick(
            instance: BottomSheetWebDialog,
            view: View
        ) = instance.dismiss()

        private fun setupBottomSheet(
            instance: BottomSheetWebDialog,
            dialogInterface: DialogInterface
        ) {

            // The cast holds because this is only reached from the show listener of the
            // BottomSheetDialog built in onCreateDialog.
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                instance.expandSheet(bottomSheet)
                // With collapse skipped, dragging the sheet down hides it instead of stopping at
                // the peek height.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WebDialogBinding {
        return WebDialogBinding.inflate(inflater)
    }

    override fun onBindingCreated() {
        super.onBindingCreated()

        (binding as WebDialogBinding).closeButton.setOnClickListener {
            dismissOnClick(this, it)
        }

        // WebView setup
        val webView = (binding as WebDialogBinding).webView

        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true  // Enable JavaScript
        settings.domStorageEnabled = true  // Enable DOM storage
        webView.webChromeClient = WebChromeClient()  // Handle JS alerts, etc.
        webView.webViewClient = WebViewClient()  // Handle page navigation

        // Load the URL
        webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // onCreateDialog reads the theme it sets.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            return@setOnShowListener setupBottomSheet(this, it)
        }
        return dialog
    }

    private fun expandSheet(bottomSheet: View) {
        val params = bottomSheet.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
    }

}
