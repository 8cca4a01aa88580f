/*
 * Opens an attachment when its span in message text is tapped. A non-cancelable loading dialog
 * shows while ApiClient.getAttachment fetches the bytes, then an AttachViewerFragment is added to
 * R.id.attachFrame and the clip button hides. The processing flag blocks repeated taps until the
 * callback passed to the viewer, or the error path, clears it.
 */
package app.ui

import android.app.AlertDialog
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.apiclient.ApiClient
import app.attachment.AttachViewerFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.translateAsync
import kotlinx.coroutines.launch

class AttachmentClickSpan(
    private val id: Long,
    private val sequence: Long,
    private val fileName: String,
    private val fragment: MessageDetailFragment,
    private val clip: FloatingActionButton
) : ClickableSpan() {
    private var processing = false

    private suspend fun createLoadingDialog() = fragment.activity?.run {
        AlertDialog.Builder(fragment.activity).apply {
            setTitle(translateAsync(getString(R.string.message_attach_loading_title)))
            setMessage(translateAsync(getString(R.string.message_attach_loading_message)))
            setCancelable(false)
        }.create()
    }

    override fun onClick(view: View) {
        if (processing) return

        processing = true
        fragment.activity?.lifecycleScope?.launch {
            val dlg = createLoadingDialog()

            dlg?.show()

            ApiClient.getAttachment(id, sequence, {
                // The viewer name joins id, sequence and file name with underscores, so id 12,
                // sequence 3 and "a.pdf" give "12_3_a.pdf".
                val viewer = AttachViewerFragment.newInstance(fragment.requireActivity(), "$id${'_'}$sequence${'_'}$fileName", it as ByteArray) {
                    clip.show()

                    processing = false
                }

                fragment.requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.attachFrame, viewer)
                    .commit()

                clip.hide()

                dlg?.dismiss()
            }, {
                fragment.showGetErrorDialog(errorText = (it as Throwable?)?.message, finishOnClose = true)

                dlg?.dismiss()

                processing = false
            }) {}
        }
    }
}
