/*
 * Orma delete builder for message rows in MessageModelTable, typed on MessageViewModel. It keeps
 * the schema it is given or takes it from the builder it copies, and clone relies on that copy
 * constructor.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class MessageWhereClause extends Deleter<MessageViewModel, MessageWhereClause> {
    final MessageModelTable messageTable;

    public MessageWhereClause(MessageWhereClause other) {
        super(other);
        this.messageTable = other.getSchema();
    }

    public MessageWhereClause(OrmaConnection dataQuery, MessageModelTable messageTable) {
        super(dataQuery);
        this.messageTable = messageTable;
    }

    @Override
    public MessageWhereClause clone() {
        return new MessageWhereClause(this);
    }

    @Override
    public MessageModelTable getSchema() {
        return this.messageTable;
    }

    /**
     * Adds an `id = value` condition on the table's id column, narrowing which messages the delete
     * removes.
     */
    public MessageWhereClause whereId(long value) {
        return (MessageWhereClause) where(this.messageTable.idColumn, "=", value);
    }

}
