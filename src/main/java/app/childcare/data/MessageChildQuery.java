package app.childcare.data;

/**
 * Query over `MessageChildModel`; every copy keeps the source's table.
 */
public class MessageChildQuery extends f3.f_2 {
    final MessageChildTable table;

    public MessageChildQuery(f3.d_2 from, MessageChildTable messageChildTable) {
        super(from);
        this.table = messageChildTable;
    }

    @Override
    public MessageChildQuery clone() {
        return new MessageChildQuery(this);
    }

    @Override
    public MessageChildTable l() {
        return this.table;
    }

    /**
     * Filters on the row's own id, not on the message or child id.
     */
    public MessageChildQuery whereId(long j) {
        return (MessageChildQuery) s(this.table.idColumn, "=", j);
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public MessageChildQuery(MessageChildQuery messageChildQuery) {
        super(messageChildQuery);
        this.table = messageChildQuery.l();
    }

    /**
     * Lets an upserter start a query on the same table.
     */
    public MessageChildQuery(MessageChildUpserter messageChildUpserter) {
        super(messageChildUpserter);
        this.table = messageChildUpserter.l();
    }
}
