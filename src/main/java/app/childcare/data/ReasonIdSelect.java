/*
 * Builds SELECT queries for CardModel rows described by PaymentTable and filters them by id. A
 * query can start from a connection, from a copy, or from a CardDao relation.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class ReasonIdSelect extends Selector<CardModel, ReasonIdSelect> {
    final PaymentTable table;

    @Override
    public ReasonIdSelect clone() {
        return new ReasonIdSelect(this);
    }

    @Override
    public PaymentTable getSchema() {
        return this.table;
    }

    public ReasonIdSelect(OrmaConnection cond, PaymentTable table2) {
        super(cond);
        this.table = table2;
    }

    public ReasonIdSelect(ReasonIdSelect that) {
        super(that);
        this.table = that.getSchema();
    }

    public ReasonIdSelect(CardDao adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Adds an equality condition on the id column and returns the builder, so more conditions can
     * be chained.
     */
    public ReasonIdSelect whereId(long id) {
        return (ReasonIdSelect) where(this.table.idColumn, "=", id);
    }
}
