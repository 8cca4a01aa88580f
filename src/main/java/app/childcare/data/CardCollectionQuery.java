package app.childcare.data;

/**
 * Query over PaymentTable with no filter methods of its own. clone returns a copy bound to the
 * same table.
 */
public class CardCollectionQuery extends f3.b_2 {

    final PaymentTable table;

    @Override
    public PaymentTable l() {
        return table;
    }

    @Override
    public CardCollectionQuery clone() {
        return new CardCollectionQuery(this);
    }

    public CardCollectionQuery(f3.d_2 tableQuery, PaymentTable table) {
        super(tableQuery);
        this.table = table;
    }

    public CardCollectionQuery(CardCollectionQuery other) {
        super(other);
        this.table = other.l();
    }
}
