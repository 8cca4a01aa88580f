/*
 * Builds SELECT queries over MessageChildTable. Its select clause joins the message, its category
 * and the child, so each result is a MessageRecord with nested objects filled in. Copies and
 * queries created from a MessageUpsert reuse the source's schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class MessageChildQuery extends Selector<MessageRecord, MessageChildQuery> {
    final MessageChildTable table;

    public MessageChildQuery(OrmaConnection from, MessageChildTable messageChildTable) {
        super(from);
        this.table = messageChildTable;
    }

    @Override
    public MessageChildQuery clone() {
        return new MessageChildQuery(this);
    }

    @Override
    public MessageChildTable getSchema() {
        return this.table;
    }

    /**
     * Filters on the link table's own id column, not on the message or child keys.
     */
    public MessageChildQuery whereId(long j) {
        return (MessageChildQuery) where(this.table.idColumn, "=", j);
    }

    public MessageChildQuery(MessageChildQuery messageChildQuery) {
        super(messageChildQuery);
        this.table = messageChildQuery.getSchema();
    }

    public MessageChildQuery(MessageUpsert messageChildUpserter) {
        super(messageChildUpserter);
        this.table = messageChildUpserter.getSchema();
    }
}
