/*
 * Persists CardModel objects to the table described by PaymentTable with an update-or-insert keyed
 * by id, and supplies the select and update builders for that table. save() puts all five columns
 * into one set of values and runs an UPDATE for the entity's id. When a row changed it reads that
 * row back; otherwise it inserts the values and reads the new row by its row id.
 * upsertWithoutTransaction() only calls save(), which opens no transaction.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class CardDao extends Relation<CardModel, CardDao> {

    final PaymentTable table;

    @Override
    public PaymentTable getSchema() {
        return table;
    }

    public CardDao(OrmaConnection tableQuery, PaymentTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public CardDao clone() {
        return new CardDao(this);
    }

    @Override
    public ReasonIdSelect selector() {
        return new ReasonIdSelect(this);
    }

    public ReasonIdUpdate newUpdateQuery() {
        return new ReasonIdUpdate(this);
    }

    public CardModel save(CardModel entity) {
        ContentValues cv = new ContentValues();
        cv.put("`customerId`", entity.getCustomerId() != null
                ? entity.getCustomerId()
                : null);
        // payable is a primitive, so it is always written, as false when it was never set.
        cv.put("`payable`", entity.isPayable());
        cv.put("`cardNumber`", entity.getCardNumber() != null
                ? entity.getCardNumber()
                : null);
        cv.put("`cardExpire`", entity.getCardExpire() != null
                ? entity.getCardExpire()
                : null);
        // The id is in the values for both paths, so an insert also writes the entity's own id.
        cv.put("`id`", entity.getId());
        // Zero changed rows means no row has this id, so the insert branch runs.
        if (((ReasonIdUpdate) newUpdateQuery().whereId(entity.getId()).putAll(cv)).execute() != 0) {
            return (CardModel) selector().whereId(entity.getId()).value();
        } else {
            long id = conn.insert(table, cv, 0);
            return (CardModel) conn.findByRowId(table, id);
        }
    }

    @Override
    public CardModel upsertWithoutTransaction(CardModel entity) {
        return save((CardModel)entity);
    }

    public CardDao(CardDao other) {
        super(other);
        this.table = other.getSchema();
    }
}
