package app.childcare.data;

public class CardQuery extends f3.g_2 {

    final PaymentListItemTable table;

    @Override
    public PaymentListItemTable l() {
        return table;
    }

    /**
     * Narrows to the row whose PaymentListItemTable id equals id. The cast assumes the returned
     * object is a CardQuery.
     */
    public CardQuery whereId(long id) {
        return (CardQuery)s(table.idColumn, "=", id);
    }

    @Override
    public CardQuery clone() {
        return new CardQuery(this);
    }

    public CardQuery(PaymentListItemInserter reserved) {
        super(reserved);
        this.table = reserved.l();
    }

    public CardQuery(CardQuery other) {
        super(other);
        this.table = other.l();
    }
}
