/*
 * Delete builder for CardModel rows over PaymentTable, with no filters of its own. Both
 * constructors keep the table schema, the copy taking it from the source's getSchema(), so a clone
 * deletes from the same table.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class CardCollectionQuery extends Deleter<CardModel, CardCollectionQuery> {

    final PaymentTable table;

    @Override
    public PaymentTable getSchema() {
        return table;
    }

    @Override
    public CardCollectionQuery clone() {
        return new CardCollectionQuery(this);
    }

    public CardCollectionQuery(OrmaConnection tableQuery, PaymentTable table) {
        super(tableQuery);
        this.table = table;
    }

    public CardCollectionQuery(CardCollectionQuery other) {
        super(other);
        this.table = other.getSchema();
    }
}
