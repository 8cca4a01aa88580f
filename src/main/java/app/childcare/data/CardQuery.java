/*
 * Update builder for BillingModel rows over PaymentListItemTable. It is built from a
 * PaymentListItemInserter or copied from another CardQuery, and either way it keeps that table
 * schema. whereId() limits the update to one id and returns the builder for chaining.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class CardQuery extends Updater<BillingModel, CardQuery> {

    final PaymentListItemTable table;

    @Override
    public PaymentListItemTable getSchema() {
        return table;
    }

    public CardQuery whereId(long id) {
        return (CardQuery)where(table.idColumn, "=", id);
    }

    @Override
    public CardQuery clone() {
        return new CardQuery(this);
    }

    public CardQuery(PaymentListItemInserter reserved) {
        super(reserved);
        this.table = reserved.getSchema();
    }

    public CardQuery(CardQuery other) {
        super(other);
        this.table = other.getSchema();
    }
}
