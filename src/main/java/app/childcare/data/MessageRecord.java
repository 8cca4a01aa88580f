/*
 * Holds one message as seen by one child: the message, the child, a read flag and the time it was
 * read. It does not override bind, so only its setters fill it. MessageUpsert saves it together
 * with its linked message and child.
 */
package app.childcare.data;

import java.util.Date;

public final class MessageRecord extends ErrorCollector {
    private ChildRecord child;
    private long id;
    private MessageViewModel message;
    private boolean read;
    /**
     * May be null; MessageUpsert then stores NULL in the readAt column instead of a serialized
     * date.
     */
    private Date readAt;

    public final ChildRecord getChild() {
        return this.child;
    }

    public final long getId() {
        return this.id;
    }

    public final MessageViewModel getMessage() {
        return this.message;
    }

    public final boolean isRead() {
        return this.read;
    }

    public final Date getReadAt() {
        return this.readAt;
    }

    public final void setChild(ChildRecord childRecord) {
        this.child = childRecord;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMessage(MessageViewModel messageViewModel) {
        this.message = messageViewModel;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setReadAt(Date date) {
        this.readAt = date;
    }
}
