package app.childcare.data;

/**
 * Query type over `MessageChildModel`, built from an upserter or another instance. Both keep the
 * source's table.
 */
public class MessageChildJoinQuery extends f3.g_2 {
    final MessageChildTable table;

    public MessageChildJoinQuery(MessageChildJoinQuery messageChildJoinQuery) {
        super(messageChildJoinQuery);
        this.table = messageChildJoinQuery.l();
    }

    @Override
    public MessageChildJoinQuery clone() {
        return new MessageChildJoinQuery(this);
    }

    @Override
    public MessageChildTable l() {
        return this.table;
    }

    /**
     * Matches on the row's own id column.
     */
    public MessageChildJoinQuery whereId(long j) {
        return (MessageChildJoinQuery) s(this.table.idColumn, "=", j);
    }

    public MessageChildJoinQuery(MessageChildUpserter messageChildUpserter) {
        super(messageChildUpserter);
        this.table = messageChildUpserter.l();
    }
}
