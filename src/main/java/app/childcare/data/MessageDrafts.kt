package app.childcare.data

import model.MessageChild

/**
 * Rows for the message list from stored messages: the clip flag, the attachment flag and the
 * read state of each addressed child come from the database.
 */
fun toMessageDrafts(records: List<MessageViewModel>): List<MessageDraft> = records.map { record ->
    MessageDraft().apply {
        id = record.messageId
        name = record.subject
        date = record.sentAt
        status = record.hasAttachment
        isChecked = record.isClip
        items = ArrayList((record.findMessagesForChild() as List<MessageRecord>).map { link ->
            MessageChild().apply {
                childId = link.child.childId
                read = link.isRead
                readAt = link.readAt
            }
        })
        note = record.nurseryName
        setMessage(record)
    }
}
