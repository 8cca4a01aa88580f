package app.model

/**
 * Names an attachment's file in the share cache by its message, so files of different messages
 * never meet under one name.
 */
object AttachmentUtils {
    // Message id 12, file id 3 and "a.png" give "12_3_a.png", the form AttachmentClickSpan uses.
    fun fileName(file: AttachmentFile, messageId: Long): String = "${messageId}_${file.file_id}_${file.name}"
}
