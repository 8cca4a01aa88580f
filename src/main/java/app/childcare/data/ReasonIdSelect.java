package app.childcare.data;

/**
 * Select over PaymentTable; every copy keeps the table of its source.
 */
public class ReasonIdSelect extends f3.f_2 {
    final PaymentTable table;

    @Override
    public ReasonIdSelect clone() {
        return new ReasonIdSelect(this);
    }

    @Override
    public PaymentTable l() {
        return this.table;
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public ReasonIdSelect(f3.d_2 cond, PaymentTable table2) {
        super(cond);
        this.table = table2;
    }

    public ReasonIdSelect(ReasonIdSelect that) {
        super(that);
        this.table = that.l();
    }

    public ReasonIdSelect(CardDao adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    public ReasonIdSelect whereId(long id) {
        // Adds an id = condition on PaymentTable and casts back for chaining.
        return (ReasonIdSelect) s(this.table.idColumn, "=", id);
    }
}
