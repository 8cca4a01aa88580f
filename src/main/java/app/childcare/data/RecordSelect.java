/*
 * Deleter for BillingModel rows in PaymentListItemTable, returned by
 * AppDatabase.deleteFromPaymentListItemModel(). It adds no filters of its own, so any conditions
 * come from the base Deleter.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class RecordSelect extends Deleter<BillingModel, RecordSelect> {

    final PaymentListItemTable table;

    public RecordSelect(OrmaConnection context, PaymentListItemTable table) {
        super(context);
        this.table = table;
    }

    public RecordSelect(RecordSelect query) {
        super(query);
        table = query.getSchema();
    }

    @Override
    public RecordSelect clone() {
        return new RecordSelect(this);
    }

    @Override
    public PaymentListItemTable getSchema() {
        return table;
    }
}
