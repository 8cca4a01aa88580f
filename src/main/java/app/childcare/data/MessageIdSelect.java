package app.childcare.data;

/**
 * Select over MessageCategoryTable; every copy keeps the table of its source.
 */
public class MessageIdSelect extends f3.f_2 {
    final MessageCategoryTable table;

    @Override
    public MessageIdSelect clone() {
        return new MessageIdSelect(this);
    }

    @Override
    public MessageCategoryTable l() {
        return this.table;
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public MessageIdSelect(f3.d_2 cond, MessageCategoryTable table2) {
        super(cond);
        this.table = table2;
    }

    public MessageIdSelect(MessageIdSelect that) {
        super(that);
        this.table = that.l();
    }

    public MessageIdSelect(CategoryDao adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    /**
     * Adds an id = condition and casts back so calls can chain.
     */
    public MessageIdSelect whereId(long id) {
        return (MessageIdSelect) s(this.table.idColumn, "=", id);
    }
}
