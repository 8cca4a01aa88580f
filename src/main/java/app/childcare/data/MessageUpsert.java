package app.childcare.data;

import android.content.ContentValues;

/**
 * Upsert of a MessageRecord into MessageChildTable, keyed by record id.
 */
public class MessageUpsert extends f3.e_2 {
    final MessageChildTable table;

    @Override
    public MessageUpsert clone() {
        return new MessageUpsert(this);
    }

    @Override
    public MessageChildJoinQuery u() {
        return new MessageChildJoinQuery(this);
    }

    @Override
    public MessageChildTable l() {
        return this.table;
    }

    public MessageChildUpdate query() {
        return new MessageChildUpdate(this);
    }

    @Override
    public Object x(Object entity) {
        return upsert((MessageRecord) entity);
    }

    public MessageUpsert(f3.d_2 cond, MessageChildTable table2) {
        super(cond);
        this.table = table2;
    }

    public MessageUpsert(MessageUpsert that) {
        super(that);
        this.table = that.l();
    }

    // Saves the linked message and child first, then updates the record by id or inserts it.
    public MessageRecord upsert(MessageRecord messageRecord) {
        long id;
        ContentValues values = new ContentValues();
        // The message and child are saved, and their ids stored as references, before the record
        // itself, whichever path follows. A null link stores NULL.
        values.put("`message`", messageRecord.getMessage() != null ? Long.valueOf(new MessageSaver(j, MessageModelTable.INSTANCE).save(messageRecord.getMessage()).getId()) : null);
        values.put("`child`", messageRecord.getChild() != null ? Long.valueOf(new ChildModelUpserter(j, ChildModelTable.INSTANCE).save(messageRecord.getChild()).getId()) : null);
        values.put("`read`", Boolean.valueOf(messageRecord.isRead()));
        values.put("`readAt`", messageRecord.getReadAt() != null ? Long.valueOf(w2.c_2.b(messageRecord.getReadAt())) : null);
        // An id of 0 means never stored, so the update is skipped and the record inserted.
        if (messageRecord.getId() != 0L && ((MessageChildUpdate) query().whereId(messageRecord.getId()).u(values)).t() != 0) {
            return (MessageRecord) u().whereId(messageRecord.getId()).M();
        }
        id = j.k(this.table, values, 0);
        return (MessageRecord) j.d(this.table, id);
    }
}
