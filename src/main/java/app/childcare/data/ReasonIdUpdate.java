package app.childcare.data;

/**
 * Update over PaymentTable; copies keep the table of their source.
 */
public class ReasonIdUpdate extends f3.g_2 {
    final PaymentTable table;

    @Override
    public ReasonIdUpdate clone() {
        return new ReasonIdUpdate(this);
    }

    @Override
    public PaymentTable l() {
        return this.table;
    }

    public ReasonIdUpdate(ReasonIdUpdate that) {
        super(that);
        this.table = that.l();
    }

    public ReasonIdUpdate(CardDao adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    public ReasonIdUpdate whereId(long id) {
        // Restricts the update to one id and casts back for chaining.
        return (ReasonIdUpdate) s(this.table.idColumn, "=", id);
    }
}
