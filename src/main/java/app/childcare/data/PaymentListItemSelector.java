package app.childcare.data;

/**
 * Query for PaymentListItemTable.
 */
public class PaymentListItemSelector extends f3.f_2 {
	final PaymentListItemTable table;

	@Override
	public PaymentListItemTable l() {
		return table;
	}

	public PaymentListItemSelector(f3.d_2 connection, PaymentListItemTable table) {
		super(connection);
		this.table = table;
	}

	public PaymentListItemSelector(PaymentListItemSelector other) {
		super(other);
		this.table = other.l();
	}

	/**
	 * Used by PaymentListItemInserter.u() to reread a row after an update. It shares the
	 * inserter's table.
	 */
	public PaymentListItemSelector(PaymentListItemInserter inserter) {
		super(inserter);
		this.table = inserter.l();
	}

	/**
	 * Filters on the primary key id.
	 */
	public PaymentListItemSelector whereId(long value) {
		return (PaymentListItemSelector) s(table.idColumn, "=", value);
	}

	@Override
	public w2.m_2 v() {
		return this.clone();
	}

	@Override
	public PaymentListItemSelector clone() {
		return new PaymentListItemSelector(this);
	}
}
