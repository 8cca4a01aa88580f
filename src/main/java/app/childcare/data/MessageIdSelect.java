/*
 * Builds SELECT queries for CategoryModel2 rows described by MessageCategoryTable and filters them
 * by id. A query can start from a connection, from a copy, or from a CategoryDao relation.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class MessageIdSelect extends Selector<CategoryModel2, MessageIdSelect> {
    final MessageCategoryTable table;

    @Override
    public MessageIdSelect clone() {
        return new MessageIdSelect(this);
    }

    @Override
    public MessageCategoryTable getSchema() {
        return this.table;
    }

    public MessageIdSelect(OrmaConnection cond, MessageCategoryTable table2) {
        super(cond);
        this.table = table2;
    }

    public MessageIdSelect(MessageIdSelect that) {
        super(that);
        this.table = that.getSchema();
    }

    public MessageIdSelect(CategoryDao adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Adds an equality condition on the id column and returns the builder, so more conditions can
     * be chained.
     */
    public MessageIdSelect whereId(long id) {
        return (MessageIdSelect) where(this.table.idColumn, "=", id);
    }
}
