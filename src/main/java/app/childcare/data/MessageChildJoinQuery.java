/*
 * Builds UPDATE statements against the MessageChildModel table for MessageRecord rows. The schema
 * is its only state, and both constructors take it from their source object. Copies, and updaters
 * made from a MessageUpsert, therefore write to the same table.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class MessageChildJoinQuery extends Updater<MessageRecord, MessageChildJoinQuery> {
    final MessageChildTable table;

    public MessageChildJoinQuery(MessageChildJoinQuery messageChildJoinQuery) {
        super(messageChildJoinQuery);
        this.table = messageChildJoinQuery.getSchema();
    }

    @Override
    public MessageChildJoinQuery clone() {
        return new MessageChildJoinQuery(this);
    }

    @Override
    public MessageChildTable getSchema() {
        return this.table;
    }

    /**
     * Limits the update to the row whose primary key equals j.
     */
    public MessageChildJoinQuery whereId(long j) {
        return (MessageChildJoinQuery) where(this.table.idColumn, "=", j);
    }

    public MessageChildJoinQuery(MessageUpsert messageChildUpserter) {
        super(messageChildUpserter);
        this.table = messageChildUpserter.getSchema();
    }
}
