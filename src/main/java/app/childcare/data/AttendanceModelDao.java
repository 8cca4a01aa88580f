/*
 * Writes AttendanceModel2 objects to the AttendanceModel table as an update-or-insert keyed by id,
 * and hands out the select and update builders bound to the same schema. save() first upserts the
 * linked category and reason rows, so that their ids can be stored as foreign keys. It then tries
 * an UPDATE and falls back to an INSERT, rereading the row either way. No transaction is opened
 * here, so grouping the nested upserts with the main write is left to the caller.
 */
package app.childcare.data;

import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class AttendanceModelDao extends Relation<AttendanceModel2, AttendanceModelDao> {

    final AttendanceModelTable table;

    @Override
    public AttendanceModelTable getSchema() {
        return table;
    }

    public AttendanceModelDao(OrmaConnection tableQuery, AttendanceModelTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public AttendanceModelDao clone() {
        return new AttendanceModelDao(this);
    }

    @Override
    public AttendanceModelQuery selector() {
        return new AttendanceModelQuery(this);
    }

    public AttendanceModelUpdate newUpdateQuery() {
        return new AttendanceModelUpdate(this);
    }

    public AttendanceModel2 save(AttendanceModel2 entity) {
        ContentValues cv = new ContentValues();
        // A null category or reason is stored as NULL. Otherwise the upserter's returned id is
        // stored, so the referenced row is written before this row points at it.
        cv.put("`category`", entity.getCategory() != null
                ? (long)new AttendanceCategoryUpserter(conn, AttendanceCategoryTable.INSTANCE).upsert(entity.getCategory()).getId() : null);
        cv.put("`reason`", entity.getReason() != null
                ? (long)new ReasonUpserter(conn, ReasonTable.INSTANCE).upsert(entity.getReason()).getId() : null);
        cv.put("`comment`", entity.getComment() != null
                ? entity.getComment() : null);
        // The dates are serialized without a null check, because they feed the NOT NULL from and
        // to columns.
        cv.put("`from`", (BuiltInSerializers.serializeDate(entity.getFrom())));
        cv.put("`to`", (BuiltInSerializers.serializeDate(entity.getTo())));
        cv.put("`responseComment`", entity.getResponseComment() != null
                ? entity.getResponseComment() : null);
        cv.put("`responseStatus`", entity.getResponseStatus() != null
                ? entity.getResponseStatus() : null);
        cv.put("`hasReadResponse`", entity.getHasReadResponse() != null
                ? entity.getHasReadResponse() : null);
        // The id is part of the values, so an insert keeps the entity's own id as the INTEGER
        // PRIMARY KEY. For example, id 42 is inserted as 42 and then read back by that row id.
        cv.put("`id`", entity.getId());
        // Update the existing row first; insert only when nothing was updated
        if (((AttendanceModelUpdate) newUpdateQuery().whereId(entity.getId()).putAll(cv)).execute() != 0) {
            // A non-zero count means the row already existed; it is reread so the returned object
            // carries the joined category and reason.
            return (AttendanceModel2) selector().whereId(entity.getId()).value();
        } else {
            // Conflict code 0 is the code that getInsertStatement() maps to no OR clause.
            long id = conn.insert(table, cv, 0);
            return (AttendanceModel2) conn.findByRowId(table, id);
        }
    }

    @Override
    public AttendanceModel2 upsertWithoutTransaction(AttendanceModel2 entity) {
        return save((AttendanceModel2)entity);
    }

    /**
     * The copy takes its schema from the source, so clones write to the same table.
     */
    public AttendanceModelDao(AttendanceModelDao other) {
        super(other);
        this.table = other.getSchema();
    }
}
