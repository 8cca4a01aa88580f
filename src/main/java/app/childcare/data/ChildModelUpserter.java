/*
 * Orma relation over ChildModel rows that hands out a select builder and an update builder sharing
 * its schema, and does upserts itself through save. save puts all seven columns into ContentValues
 * and tries to update the row with the same id. If nothing changes, it inserts the values instead;
 * either way it reads the stored row back and returns it.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class ChildModelUpserter extends Relation<ChildRecord, ChildModelUpserter> {
    final ChildModelTable childModelTable;

    /**
     * Copy constructor used by clone(); the copy keeps the source's schema.
     */
    public ChildModelUpserter(ChildModelUpserter other) {
        super(other);
        childModelTable = other.getSchema();
    }

    public ChildModelUpserter(OrmaConnection dataQuery, ChildModelTable childModelTable) {
        super(dataQuery);
        this.childModelTable = childModelTable;
    }

    @Override
    public ChildModelUpserter clone() {
        return new ChildModelUpserter(this);
    }

    @Override
    public ChildModelTable getSchema() {
        return this.childModelTable;
    }

    /**
     * Creates a ChildModelSelect from this relation, so selections use the same schema.
     */
    @Override
    public ChildModelSelect selector() {
        return new ChildModelSelect(this);
    }

    /**
     * Creates a ChildModelUpdate from this relation; save uses it for the update attempt.
     */
    public ChildModelUpdate updateBuilder() {
        return new ChildModelUpdate(this);
    }

    // Updates the row with the same id, or inserts it when no row was changed.
    public ChildRecord save(ChildRecord item) {
        ContentValues values = new ContentValues();
        // The ternaries pass each value through unchanged, so a null field is written as NULL.
        values.put("`token`", item.getToken() != null ? item.getToken() : null);
        values.put("`name`", item.getChildName() != null ? item.getChildName() : null);
        values.put("`nurseryName`", item.getNurseryName() != null ? item.getNurseryName() : null);
        values.put("`qrImage`", item.getQrImage() != null ? item.getQrImage() : null);
        values.put("`url1`", item.getUrl1() != null ? item.getUrl1() : null);
        values.put("`url2`", item.getUrl2() != null ? item.getUrl2() : null);
        // The id is included in the values, so an insert keeps the caller's id instead of letting
        // SQLite pick one.
        values.put("`id`", item.getChildId());
        // execute returns the number of updated rows. A non-zero count means a row with this id
        // existed, so it is read back by id.
        if (((ChildModelUpdate) updateBuilder().whereId(item.getChildId()).putAll(values)).execute() != 0) {
            return (ChildRecord) selector().whereId(item.getChildId()).value();
        } else {
            // Inserts with conflict code 0, which adds no OR clause; the returned row id is then
            // used to load the saved record.
            long id = conn.insert(childModelTable, values, 0);
            return (ChildRecord) conn.findByRowId(childModelTable, id);
        }
    }

    @Override
    public ChildRecord upsertWithoutTransaction(ChildRecord obj) {
        // Opens no transaction itself; it just calls save.
        return save((ChildRecord) obj);
    }
}
