package app.childcare.data;

/**
 * Update over MessageCategoryTable; copies keep the table of their source.
 */
public class MessageIdUpdate extends f3.g_2 {
    final MessageCategoryTable table;

    @Override
    public MessageIdUpdate clone() {
        return new MessageIdUpdate(this);
    }

    @Override
    public MessageCategoryTable l() {
        return this.table;
    }

    public MessageIdUpdate(MessageIdUpdate that) {
        super(that);
        this.table = that.l();
    }

    public MessageIdUpdate(CategoryDao adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    public MessageIdUpdate whereId(long id) {
        // Restricts the update to one id and casts back for chaining.
        return (MessageIdUpdate) s(this.table.idColumn, "=", id);
    }
}
