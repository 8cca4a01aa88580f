/*
 * Writes ReasonCategory rows into the AttendanceCategoryModel table, keyed by id. upsert() first
 * runs an UPDATE restricted to the record's id. It then either reselects the updated row through
 * selector(), or inserts a new row and reads it back by row id. Either way the result comes from
 * the database rather than being the input object.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class AttendanceCategoryUpserter extends Relation<ReasonCategory, AttendanceCategoryUpserter> {
    final AttendanceCategoryTable table;

    public AttendanceCategoryUpserter(OrmaConnection from, AttendanceCategoryTable attendanceCategoryTable) {
        super(from);
        this.table = attendanceCategoryTable;
    }

    @Override
    public AttendanceCategoryUpserter clone() {
        return new AttendanceCategoryUpserter(this);
    }

    @Override
    public AttendanceCategoryTable getSchema() {
        return this.table;
    }

    @Override
    public AttendanceCategoryQuery selector() {
        return new AttendanceCategoryQuery(this);
    }

    /**
     * Starts an update clause on this upserter's connection and table; upsert() narrows it to one
     * id.
     */
    public ChildWhereClause newWhereQuery() {
        return new ChildWhereClause(this);
    }

    // Updates the row with the same id; inserts a new row when nothing was updated.
    public ReasonCategory upsert(ReasonCategory category) {
        // Keys are escaped column names, and the same values feed both the update and the fallback
        // insert, so an inserted row keeps the record's own id. Example: for id 7 with no stored
        // row, the update changes 0 rows and the insert writes id 7. Since an INTEGER PRIMARY KEY
        // is SQLite's row id, findByRowId() returns that row.
        ContentValues values = new ContentValues();
        values.put("`name`", category.getName() != null ? category.getName() : null);
        values.put("`sortNo`", Integer.valueOf(category.getSortNo()));
        values.put("`id`", Long.valueOf(category.getId()));
        if (((ChildWhereClause) newWhereQuery().whereId(category.getId()).putAll(values)).execute() != 0) {
            return (ReasonCategory) selector().whereId(category.getId()).value();
        }
        // Conflict code 0 is the value getInsertStatement() treats as a plain INSERT. The new row
        // id is used to fetch the stored row.
        long rowId = conn.insert(this.table, values, 0);
        return (ReasonCategory) conn.findByRowId(this.table, rowId);
    }

    @Override
    public ReasonCategory upsertWithoutTransaction(ReasonCategory obj) {
        // Only delegates to upsert(); no transaction is opened here.
        return upsert((ReasonCategory) obj);
    }

    public AttendanceCategoryUpserter(AttendanceCategoryUpserter attendanceCategoryUpserter) {
        super(attendanceCategoryUpserter);
        this.table = attendanceCategoryUpserter.getSchema();
    }
}
