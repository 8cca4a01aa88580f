/*
 * Holds one message for display: its id, send time, category, subject, content, clip flag,
 * attachment flag and a list of MessageChild entries. bind copies fields from a model.Message and
 * looks up the category by the message's classId. findMessages picks the children for the message.
 * It first keeps ChildModel rows whose nursery_message level is not All and whose id appears among
 * the attachments' childId values; if none match, it falls back to this message's MessageChild
 * links under the same level filter. getNurseryName reads the first child from that result.
 */
package app.childcare.data;

import model.Message;
import model.MessageChild;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import jp.melnezo.app.ChildCareApp;
import app.apiclient.DataQueries;
import kotlin.collections.CollectionsKt;

/** @noinspection WeakerAccess*/
public final class MessageViewModel extends ErrorCollector {

    private long messageId;

    /**
     * Set to the construction time, so it holds a date until bind or setSentAt replaces it.
     */
    private Date sentAt = new Date();

    private CategoryModel2 child;

    private String subject;

    private String content;

    private boolean clip;

    /**
     * Boolean wrapper that starts at false; bind may replace it with the message's value.
     */
    private Boolean hasAttachment = false;

    /**
     * bind leaves this list untouched; only setAttachments replaces it. findChildMessages matches
     * children against the childId values in it.
     */
    private ArrayList<MessageChild> attachments =new ArrayList<>();

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public void bind(Object entity) {
        // Any entity that is not a Message leaves every field unchanged.
        Message m = null;
        if(entity instanceof Message)
            m = (Message) entity;
        if(m!=null){
            messageId = m.id;
            DataQueries.DataQueryHelper q = DataQueries.queries;
            // Fetches the category from the MessageCategory table, matching its id column to the
            // message's classId.
            child = q.findOneField(MessageCategoryTable.INSTANCE.idColumn,"=",m.classId);
            // content and clip are not set by bind and keep their previous values.
            hasAttachment = m.has_attachment;
            subject = m.subject;
            sentAt = m.sentAt;
        }
    }


    /**
     * Runs the database queries in findMessages on every call; no result is kept.
     */
    public final List getMessages() {
        return findMessages();
    }

    public final CategoryModel2 getChild() {
        return child;
    }

    public final ArrayList<MessageChild> getAttachments() {
        return attachments;
    }

    public final boolean isClip() {
        return clip;
    }

    public final String getContent() {
        return content;
    }

    public final Boolean getHasAttachment() {
        return hasAttachment;
    }

    public final long getMessageId() {
        return messageId;
    }

    public final Date getSentAt() {
        return sentAt;
    }

    public final String getSubject() {
        return subject;
    }

    /**
     * Returns ChildRecord objects from one of two sources: attachment matches first, and link
     * records only when there are none.
     */
    public final List findMessages() {
        List children = findChildMessages();
        if(children.isEmpty()) {
            // Fall back to the children linked to this message.
            Iterable links = this.findMessagesForChild();
            // Sized from the link count, or 10 when that size is not known.
            ArrayList linkedChildren = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));
            for (MessageRecord link : (Iterable<MessageRecord>) links) {
                ChildRecord linkedChild = link.getChild();
                // A link without a child throws NullPointerException here.
                Objects.requireNonNull(linkedChild);
                linkedChildren.add(linkedChild);
            }

            children = linkedChildren;
        }

        return children;
    }

    public final List findChildMessages() {
        // Loads every ChildModel row before any filtering.
        Iterable allChildren = ChildCareApp.Companion.getShared().getDatabase().selectFromChildModel().toList();
        ArrayList visibleChildren = new ArrayList<>();
        for (Object element : allChildren) {
            ChildRecord it = (ChildRecord) element;
            FunctionItem.Companion functionItems = FunctionItem.Companion;
            Objects.requireNonNull(it);
            // Children whose nursery_message level is All are dropped; every other level passes.
            if (functionItems.getLevelFor(it, FunctionItem.Key.nursery_message) != FunctionItem.Level.All) {
                visibleChildren.add(element);
            }
        }

        // Keep only the children referenced by this message's attachments.
        ArrayList result = new ArrayList<>();
        for (Object element : visibleChildren) {
            ChildRecord child = (ChildRecord) element;
            ArrayList<MessageChild> attachmentList = this.attachments;
            // The id list is rebuilt for each child. Example: attachments with childId 3 and 7
            // keep only the visible children with id 3 or 7.
            ArrayList attachmentChildIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(attachmentList, 10));
            for (MessageChild attachment : attachmentList) {
                attachmentChildIds.add(attachment.childId);
            }

            if (attachmentChildIds.contains(child.getChildId())) {
                result.add(element);
            }
        }

        return result;
    }

    public final List findMessagesForChild() {
        // Selects MessageChild links whose message column equals this message's id, ordered by the
        // child column ascending. On this path, that order decides which child getNurseryName sees
        // first.
        Iterable links = ((MessageChildQuery)((MessageChildQuery)ChildCareApp.Companion.getShared().getDatabase().selectFromMessageChildModel().where(MessageChildTable.INSTANCE.messageColumn, "=", this.messageId)).orderBy(MessageChildTable.INSTANCE.childColumn.orderInAscending())).toList();
        ArrayList result = new ArrayList<>();
        for (Object element : links) {
            MessageRecord it = (MessageRecord) element;
            FunctionItem.Companion functionItems = FunctionItem.Companion;
            ChildRecord linkedChild = it.getChild();
            Objects.requireNonNull(linkedChild);
            if (functionItems.getLevelFor(linkedChild, FunctionItem.Key.nursery_message) != FunctionItem.Level.All) {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Returns the first child's nursery name, or an empty string when there are no children or
     * that name is null.
     */
    public final String getNurseryName() {
        List children = this.getMessages();
        if (!children.isEmpty()) {
            ChildRecord child = (ChildRecord)children.get(0);
            if (child != null) {
                String childName = child.getNurseryName();
                if (childName != null) {
                    return childName;
                }
            }
        }

        return "";
    }

    public final void setChild(final CategoryModel2 child) {
        this.child = child;
    }

    /**
     * Stores the given list as is, so later changes to that list show up here.
     */
    public final void setAttachments(final ArrayList attachments) {
        this.attachments = attachments;
    }

    public final void setClip( final boolean clip) {
        this.clip = clip;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final void setHasAttachment( final Boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public final void setMessageId( final long messageId) {
        this.messageId = messageId;
    }

    public final void setSentAt(final Date sentAt) {
        this.sentAt = sentAt;
    }

    public final void setSubject(final String subject) {
        this.subject = subject;
    }
}
