/*
 * Builds UPDATE statements for CategoryModel2 rows in MessageCategoryTable and narrows them by id.
 * Both constructors start from a CategoryDao relation or from another update.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class MessageIdUpdate extends Updater<CategoryModel2, MessageIdUpdate> {
    final MessageCategoryTable table;

    @Override
    public MessageIdUpdate clone() {
        return new MessageIdUpdate(this);
    }

    @Override
    public MessageCategoryTable getSchema() {
        return this.table;
    }

    public MessageIdUpdate(MessageIdUpdate that) {
        super(that);
        this.table = that.getSchema();
    }

    public MessageIdUpdate(CategoryDao adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Limits the update to the row with this id.
     */
    public MessageIdUpdate whereId(long id) {
        return (MessageIdUpdate) where(this.table.idColumn, "=", id);
    }
}
