package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

/**
 * Update-or-insert helper for `ReasonModel` rows, which hold LeaveReason objects.
 */
public class ReasonUpserter extends Relation<LeaveReason, ReasonUpserter> {
    final ReasonTable table;

    public ReasonUpserter(OrmaConnection from, ReasonTable reasonTable) {
        super(from);
        this.table = reasonTable;
    }

    @Override
    public ReasonUpserter clone() {
        return new ReasonUpserter(this);
    }

    @Override
    public ReasonTable getSchema() {
        return this.table;
    }

    @Override
    public ReasonQuery selector() {
        return new ReasonQuery(this);
    }

    public ChildModelWhereClause newWhereQuery() {
        return new ChildModelWhereClause(this);
    }

    // Updates the row with the same id; inserts a new row when nothing was updated.
    public LeaveReason upsert(LeaveReason reason) {
        ContentValues values = new ContentValues();
        values.put("`name`", reason.getName() != null ? reason.getName() : null);
        values.put("`sortNo`", Integer.valueOf(reason.getSortNo()));
        values.put("`id`", Long.valueOf(reason.getId()));
        // When a row was updated, the stored row is queried again by id and returned instead of
        // the argument.
        if (((ChildModelWhereClause) newWhereQuery().whereId(reason.getId()).putAll(values)).execute() != 0) {
            return (LeaveReason) selector().whereId(reason.getId()).value();
        }
        // The insert keeps the record's own id, which is in the values. Conflict code 0 is the
        // value getInsertStatement() treats as a plain INSERT.
        long rowId = conn.insert(this.table, values, 0);
        return (LeaveReason) conn.findByRowId(this.table, rowId);
    }

    @Override
    public LeaveReason upsertWithoutTransaction(LeaveReason obj) {
        return upsert((LeaveReason) obj);
    }

    public ReasonUpserter(ReasonUpserter reasonUpserter) {
        super(reasonUpserter);
        this.table = reasonUpserter.getSchema();
    }
}
