/*
 * SELECT builder over PaymentListItemTable that returns BillingModel rows. It is created from a
 * connection and schema, from another selector, or from an inserter whose schema it shares.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class PaymentListItemSelector extends Selector<BillingModel, PaymentListItemSelector> {
	final PaymentListItemTable table;

	@Override
	public PaymentListItemTable getSchema() {
		return table;
	}

	public PaymentListItemSelector(OrmaConnection connection, PaymentListItemTable table) {
		super(connection);
		this.table = table;
	}

	public PaymentListItemSelector(PaymentListItemSelector other) {
		super(other);
		this.table = other.getSchema();
	}

	/**
	 * Used by PaymentListItemInserter.selector() to reread a row after an update. It shares the
	 * inserter's table.
	 */
	public PaymentListItemSelector(PaymentListItemInserter inserter) {
		super(inserter);
		this.table = inserter.getSchema();
	}

	public PaymentListItemSelector whereId(long value) {
		// Matches the INTEGER PRIMARY KEY column, so at most one row can match.
		return (PaymentListItemSelector) where(table.idColumn, "=", value);
	}

	@Override
	public PaymentListItemSelector clone() {
		return new PaymentListItemSelector(this);
	}
}
