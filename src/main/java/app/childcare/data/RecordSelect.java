package app.childcare.data;

/**
 * Select query over PaymentListItemTable. Copies keep the source query's table.
 */
public class RecordSelect extends f3.b_2 {

    final PaymentListItemTable table;

    public RecordSelect(f3.d_2 context, PaymentListItemTable table) {
        super(context);
        this.table = table;
    }

    public RecordSelect(RecordSelect query) {
        super(query);
        table = query.l();
    }

    @Override
    public RecordSelect clone() {
        return new RecordSelect(this);
    }

    @Override
    public PaymentListItemTable l() {
        return table;
    }
}
