/*
 * Loads one delivered message by the id in its arguments and shows its subject, body, addressed
 * children and attachments, with a button that keeps ("clips") the message locally. setUpViews
 * wires the clip button, requests the detail through ApiClient and attaches FabScrollHelper to the
 * scroll view. The success callback runs bindMessage, which binds a MessageViewModel and adds
 * image thumbnails and file links under urlList. toggleRead flips the bound model's clip flag,
 * saves or deletes the local rows and retints the button. It does nothing until bindMessage has
 * bound a model, and it reads the childList that bindMessage stores.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.attachment.AttachViewerFragment
import app.apiclient.ApiClient
import app.apiclient.DataQueries
import app.childcare.data.ChildModelTable
import app.childcare.data.MessageCategoryTable
import app.childcare.data.MessageModelTable
import app.childcare.data.MessageRecord
import app.childcare.data.MessageViewModel
import app.model.AttachmentFile
import app.model.AttachmentUtils
import model.MessageChild
import model.DeliveryMessageResponse
import app.widget.FabScrollHelper
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import jp.melnezo.app.R
import jp.melnezo.app.common.utils.translated.setFragmentTitle
import jp.melnezo.app.common.utils.translated.translate
import kotlin.math.ceil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class MessageDetailFragment : HiltFragmentBaseAlt<MessageDetailBinding>(MessageDetailBinding::inflate) {
    private var clipHelper : FabScrollHelper? = null

    /**
     * Read from the arguments on each access; a missing argument gives 0.
     */
    protected val messageId : Long
        get() = arguments?.getLong("messageId") ?: 0L

    private var childList = ArrayList<MessageChild>()

    /**
     * Lays images out two per row with ceil(n / 2) rows, e.g. 5 images give rows of 2, 2 and 1.
     */
    private fun addAttachmentImages(attachsImage : List<AttachmentFile>, mainContent : LinearLayout, clip: FloatingActionButton) {
        val countRoot = ceil(attachsImage.size.toDouble().div(2)).toInt()

        var indexStart = 0

        (0 until countRoot).forEach { _ ->
            val item = View.inflate(context, R.layout.item_contact_info_imageview, null)

            // The last row takes one image when only one remains; the row layout's first one or
            // two children serve as the image views.
            val countItem = if (attachsImage.size - indexStart < 2) 1 else 2

            (0 until countItem).forEach { index ->
                val imageView = (item as ViewGroup).getChildAt(index) as ImageView
                // An animated placeholder shows until the image bytes arrive.
                Glide.with(this)
                    .asGif()
                    .load(R.raw.prog)
                    .into(imageView)

                // indexStart counts the images placed in earlier rows, so this picks the next
                // unplaced one.
                val attachmentFile = attachsImage[indexStart + index]

                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setBackgroundColor(Color.parseColor("#bbbbbb"))

                // Each image is fetched on the io scheduler and bound on the main thread; a
                // file_id that doesn't parse is sent as 0.
                ApiClient.fetchAttachment(
                    messageId, attachmentFile.file_id.toLongOrNull() ?: 0L
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if (response.isSuccessful) {
                            // A successful response without a body keeps the placeholder.
                            val byteArray = response.body() ?: return@subscribe

                            MediaUtilsKt.loadImageWithOrientation(imageView, byteArray)

                            // A tap opens the viewer over attachFrame with the bytes already
                            // fetched and hides the clip button; the viewer's callback shows it
                            // again.
                            imageView.setOnClickListener { _ ->
                                val fragment = AttachViewerFragment.newInstance(
                                    requireActivity(),
                                    AttachmentUtils.fileName(attachmentFile, messageId),
                                    byteArray
                                ) { clip.show() }
                                requireActivity().supportFragmentManager
                                    .beginTransaction()
                                    .add(R.id.attachFrame, fragment)
                                    .commit()

                                clip.hide()
                            }
                        }
                    }, { _ ->
                        // A failed request keeps the placeholder and gets no click handler.
                    })
            }

            indexStart += countItem

            mainContent.addView(item)
        }
    }

    private fun bindMessage(response: DeliveryMessageResponse) {

        val message = MessageViewModel()
        // Falls back to the argument id when the response id is missing or not numeric.
        message.messageId = response.id?.toLongOrNull() ?: messageId
        message.child = DataQueries.queries.findOneField(MessageCategoryTable.INSTANCE.idColumn, "=", response.classId?.toLongOrNull() ?: 0L)
        message.subject = response.subject
        message.content = response.content
        message.sentAt = response.sentAt
        message.hasAttachment = response.attachment_files.isNotEmpty()
        // The clip flag comes from the local message table, and is false when the message is not
        // stored.
        message.isClip = DataQueries.queries.findFirstByColumn(MessageModelTable.INSTANCE.idColumn, "=", messageId)?.isClip ?: false
        message.setAttachments(response.childs)
        binding.setMessageDetail(message)
        // Kept for toggleRead, which stores one row per addressed child.
        childList = response.childs
        message.child?.name?.let { setFragmentTitle(it) }

        // Children not stored locally are skipped; two found children A and B give "Aさん,Bさん", one
        // gives "Aさん", none gives an empty string.
        val childNames = response.childs.mapNotNull { child ->
            DataQueries.queries.findOneByColumn(ChildModelTable.INSTANCE.idColumn, "=", child.childId)
        }.let { childList ->
            if (childList.size > 1) {
                "${childList.joinToString(separator = "さん,") { it.childName.toString() }}さん"
            } else {
                "${childList.firstOrNull()?.childName?.plus("さん") ?: ""}"
            }
        }

        // The placeholder in the translated template is replaced by the names.
        binding.dateView.text = "□の保護者様へ".translate().replace("□", childNames)

        // Images go into the two-per-row grid and other files become tappable names, both under
        // urlList.
        if (response.attachment_files.isNotEmpty()) {
            response.attachment_files.filter { FileNameUtilsKt.isImageFileName(it.name) }.takeIf { it.isNotEmpty() }?.let {
                addAttachmentImages(it, binding.urlList, binding.clip)
            }

            response.attachment_files.filter { !FileNameUtilsKt.isImageFileName(it.name) }.forEach { attachmentFile ->
                val fileView = View.inflate(context, R.layout.fragment_message_file, null)
                binding.urlList.addView(fileView)

                val fileTitle = fileView.findViewById<TextView>(R.id.fileTitle)
                val spannableString = SpannableString(attachmentFile.name)

                // The click span covers the whole file name.
                spannableString.setSpan(
                    AttachmentClickSpan(
                        messageId,
                        attachmentFile.file_id.toLongOrNull() ?: 0L,
                        attachmentFile.name,
                        this@MessageDetailFragment,
                        binding.clip
                    ),
                    0,
                    attachmentFile.name.length,
                    0
                )
                fileTitle.text = spannableString
                fileTitle.movementMethod = LinkMovementMethod()
            }
        }

        // The body text is set after the translate flag.
        binding.messageView.useGoogleTranslate = true
        binding.messageView.text = response.content

        // The button tint starts from the stored clip state.
        updateClipTint(message.isClip)
    }

    private fun onLoadError(
        error : Throwable
    ) {
        // The error dialog opens only once the progress is dismissed.
        dismissProgress {
            showErrorDialog(error)
        }

    }

    private fun showErrorDialog(
        error : Throwable
    ) {
        showGetErrorDialog(errorText = error.message)
    }

    private fun showLoadFailure() {
        dismissProgress()
    }

    public data class Builder(
        private var messageId : Long = 0L
    ) {

        /**
         * Writes messageId under the key that the messageId property reads.
         */
        public fun build() : MessageDetailFragment {
            val fragment = MessageDetailFragment()

            val args = Bundle()

            args.putLong("messageId", messageId)

            fragment.arguments = args

            return fragment

        }

        public fun setMessageId(
            messageId : Long
        ) : Builder {
            val builder = this

            builder.messageId = messageId

            return builder

        }

    }

    private fun onClipButtonClicked(
        view : View
    ) {
        toggleRead()
    }

    private fun updateClipTint(
        clipped : Boolean
    ) {
        // Black marks a clipped message, the gray5 color an unclipped one.
        if (clipped) {
            binding.clip.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
        } else {
            val color = ContextCompat.getColor(requireContext(), R.color.gray5)
            binding.clip.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Clipping saves the message and upserts a row for each addressed child found locally,
     * carrying its read state and time; unclipping deletes only the message row by its id.
     */
    protected fun toggleRead() {
        binding.messageDetail?.let { message ->
            message.isClip = !message.isClip
            if (message.isClip) {
                appBean.database.relationOfMessageModel().save(message)

                childList.forEach { child ->
                    DataQueries.queries.findOneByColumn(ChildModelTable.INSTANCE.idColumn, "=", child.childId)?.let { childRecord ->
                        val messageRecord = MessageRecord()
                        messageRecord.message = message
                        messageRecord.child = childRecord
                        messageRecord.isRead = child.read
                        messageRecord.readAt = child.readAt
                        appBean.database.relationOfMessageChildModel().upsert(messageRecord)
                    }
                }
            } else {
                appBean.database.deleteFromMessageModel().whereId(message.messageId).execute()
            }
            updateClipTint(message.isClip)
        }
    }

    override fun setUpViews() {
        hideHostLoading()

        binding.clip.setOnClickListener(this::onClipButtonClicked)

        // Progress is shown before the request; onLoadError or the completion (showLoadFailure)
        // dismisses it.
        setHostBackButtonVisible(true)
        runWhenCreated()
        // Responses are handled by bindMessage on success and by onLoadError on failure.
        ApiClient.getMessageDetail(
            messageId,
            { response ->
                bindMessage(response as DeliveryMessageResponse)
            },
            { onLoadError(it as Throwable) },
            { showLoadFailure() }
        )

        // The helper attaches to the scroll view so that scrolling can act on the clip button.
        clipHelper = FabScrollHelper(binding.clip).also {
            it.attachTo(binding.scrollView)
        }
    }

    companion object {
        public fun newBuilder() : Builder {
            return Builder()
        }

    }

}
