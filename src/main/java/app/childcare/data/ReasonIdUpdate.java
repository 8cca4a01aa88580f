/*
 * Builds UPDATE statements for CardModel rows in PaymentTable, created from a CardDao relation or
 * by copying, and narrowed by id.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class ReasonIdUpdate extends Updater<CardModel, ReasonIdUpdate> {
    final PaymentTable table;

    @Override
    public ReasonIdUpdate clone() {
        return new ReasonIdUpdate(this);
    }

    @Override
    public PaymentTable getSchema() {
        return this.table;
    }

    public ReasonIdUpdate(ReasonIdUpdate that) {
        super(that);
        this.table = that.getSchema();
    }

    public ReasonIdUpdate(CardDao adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Targets only the row whose id equals the argument.
     */
    public ReasonIdUpdate whereId(long id) {
        return (ReasonIdUpdate) where(this.table.idColumn, "=", id);
    }
}
