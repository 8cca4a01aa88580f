package app.childcare.data;

/**
 * Where-clause builder bound to MessageModelTable. A copy keeps the source's table.
 */
public class MessageWhereClause extends f3.b_2 {
    final MessageModelTable messageTable;

    public MessageWhereClause(MessageWhereClause other) {
        super(other);
        this.messageTable = other.l();
    }

    public MessageWhereClause(f3.d_2 dataQuery, MessageModelTable messageTable) {
        super(dataQuery);
        this.messageTable = messageTable;
    }

    @Override
    public MessageWhereClause clone() {
        return new MessageWhereClause(this);
    }

    @Override
    public MessageModelTable l() {
        return this.messageTable;
    }

    /**
     * Adds an equality condition on the message table's id column.
     */
    public MessageWhereClause whereId(long value) {
        return (MessageWhereClause) s(this.messageTable.idColumn, "=", value);
    }

}
