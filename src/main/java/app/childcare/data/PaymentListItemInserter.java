/*
 * Write-side relation for PaymentListItemTable. It stores BillingModel objects through
 * ContentValues, either updating the row with the model's id or inserting a new one, and then
 * rereads the stored row. Updates go through asSelector() and reads through selector(), both built
 * from this relation.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class PaymentListItemInserter extends Relation<BillingModel, PaymentListItemInserter> {
	final PaymentListItemTable table;

	@Override
	public PaymentListItemTable getSchema() {
		return table;
	}

	public PaymentListItemInserter(OrmaConnection connection, PaymentListItemTable table) {
		super(connection);
		this.table = table;
	}

	public PaymentListItemInserter(PaymentListItemInserter other) {
		super(other);
		this.table = other.getSchema();
	}

	@Override
	public PaymentListItemSelector selector() {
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
		// With id 0 no update is tried, so a new row is always inserted.
		if (model.getId() != 0) {
			// A non-zero count from execute() is taken to mean a row matched. That row is then
			// read back by id, so the caller gets the stored values.
			if (((CardQuery) this.asSelector().whereId(model.getId())
					.putAll(values))
					.execute() != 0) {
				return (BillingModel) this.selector().whereId(model.getId()).value();
			}
		}
		// Reached when id is 0 or no row matched. values carries no id, so SQLite picks one: a
		// model with id 7 and no row 7 is stored under a new id, which is found again through the
		// returned rowid.
		long id = conn.insert(table, values, 0);
		return (BillingModel) conn.findByRowId(table, id);
	}


	@Override
	public BillingModel upsertWithoutTransaction(BillingModel object) {
		return insert((BillingModel) object);
	}
}
