/*
 * Gives relation access to the table of MessageRecord rows and saves each record together with the
 * objects it points to. upsert first writes the linked message and child through their own savers
 * and stores their ids as references. It then updates an existing row by id or inserts a new one,
 * and reads the stored row back. query builds the update and selector builds the read-back query.
 */
package app.childcare.data;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class MessageUpsert extends Relation<MessageRecord, MessageUpsert> {
    final MessageChildTable table;

    @Override
    public MessageUpsert clone() {
        return new MessageUpsert(this);
    }

    @Override
    public MessageChildQuery selector() {
        return new MessageChildQuery(this);
    }

    @Override
    public MessageChildTable getSchema() {
        return this.table;
    }

    public MessageChildJoinQuery query() {
        return new MessageChildJoinQuery(this);
    }

    @Override
    public MessageRecord upsertWithoutTransaction(MessageRecord entity) {
        return upsert((MessageRecord) entity);
    }

    public MessageUpsert(OrmaConnection cond, MessageChildTable table2) {
        super(cond);
        this.table = table2;
    }

    public MessageUpsert(MessageUpsert that) {
        super(that);
        this.table = that.getSchema();
    }

    // Saves the linked message and child first, then updates the record by id or inserts it.
    public MessageRecord upsert(MessageRecord messageRecord) {
        long id;
        ContentValues values = new ContentValues();
        // The message is saved before the record so that its id exists to be referenced; a null
        // message stores NULL. The child on the next line follows the same pattern.
        values.put("`message`", messageRecord.getMessage() != null ? Long.valueOf(new MessageSaver(conn, MessageModelTable.INSTANCE).save(messageRecord.getMessage()).getMessageId()) : null);
        values.put("`child`", messageRecord.getChild() != null ? Long.valueOf(new ChildModelUpserter(conn, ChildModelTable.INSTANCE).save(messageRecord.getChild()).getChildId()) : null);
        values.put("`read`", Boolean.valueOf(messageRecord.isRead()));
        // The date is stored as the number that BuiltInSerializers.serializeDate produces; a null
        // date stays NULL.
        values.put("`readAt`", messageRecord.getReadAt() != null ? Long.valueOf(BuiltInSerializers.serializeDate(messageRecord.getReadAt())) : null);
        // An id of 0 skips the update and goes straight to insert. An update that matches no row
        // also falls through to insert.
        if (messageRecord.getId() != 0L && ((MessageChildJoinQuery) query().whereId(messageRecord.getId()).putAll(values)).execute() != 0) {
            return (MessageRecord) selector().whereId(messageRecord.getId()).value();
        }
        // A plain INSERT with no conflict clause. The row id it returns is used to fetch the
        // stored record.
        id = conn.insert(this.table, values, 0);
        return (MessageRecord) conn.findByRowId(this.table, id);
    }
}
