package app.childcare.data;

import android.content.ContentValues;

public class PaymentListItemInserter extends f3.e_2 {
	final PaymentListItemTable table;

	@Override
	public PaymentListItemTable l() {
		return table;
	}

	public PaymentListItemInserter(f3.d_2 connection, PaymentListItemTable table) {
		super(connection);
		this.table = table;
	}

	public PaymentListItemInserter(PaymentListItemInserter other) {
		super(other);
		this.table = other.l();
	}

	@Override
	public PaymentListItemSelector u() {
		return new PaymentListItemSelector(this);
	}

	@Override
	public PaymentListItemInserter clone() {
		return new PaymentListItemInserter(this);
	}

	public CardQuery asSelector() {
		return new CardQuery(this);
	}

	// Updates the row with the model's id if there is one, otherwise inserts a new row.
	public BillingModel insert(BillingModel model) {
		ContentValues values = new ContentValues();
		values.put("`childId`", model.getChildId());
		values.put("`yearMonth`", model.getYearMonth());
		values.put("`amount`", model.getAmount() != null ? model.getAmount() : null);
		values.put("`paymentStatus`", model.isPaymentStatus());
		values.put("`payable`", model.isPayable());
		// An id of 0 counts as unsaved and goes straight to insert. A nonzero id whose update
		// changes no row also falls through to insert. The values carry no id, so SQLite assigns a
		// new one to the inserted row.
		if (model.getId() != 0) {
			if (((CardQuery) this.asSelector().x(model.getId())
					.u(values))
					.t() != 0) {
				// Returns the row as reread from the database, not the passed model.
				return (BillingModel) this.u().whereId(model.getId()).M();
			}
		}
		long id = j.k(table, values, 0);
		return (BillingModel) j.d(table, id);
	}


	@Override
	public Object x(Object object) {
		return insert((BillingModel) object);
	}
}
