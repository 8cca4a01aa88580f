package app.childcare.data;

import android.content.ContentValues;

/**
 * Update-or-insert helper for `ReasonModel` rows, which hold LeaveReason objects.
 */
public class ReasonUpserter extends f3.e_2 {
    final ReasonTable table;

    public ReasonUpserter(f3.d_2 from, ReasonTable reasonTable) {
        super(from);
        this.table = reasonTable;
    }

    @Override
    public ReasonUpserter clone() {
        return new ReasonUpserter(this);
    }

    @Override
    public ReasonTable l() {
        return this.table;
    }

    @Override
    public ReasonQuery u() {
        return new ReasonQuery(this);
    }

    public ReasonWhereQuery newWhereQuery() {
        return new ReasonWhereQuery(this);
    }

    // Updates the row with the same id; inserts a new row when nothing was updated.
    public LeaveReason upsert(LeaveReason reason) {
        ContentValues values = new ContentValues();
        values.put("`name`", reason.getName() != null ? reason.getName() : null);
        values.put("`sortNo`", Integer.valueOf(reason.getSortNo()));
        values.put("`id`", Long.valueOf(reason.getId()));
        // When a row was updated, the stored row is queried again by id and returned instead of
        // the argument.
        if (((ReasonWhereQuery) newWhereQuery().whereId(reason.getId()).u(values)).t() != 0) {
            return (LeaveReason) u().whereId(reason.getId()).M();
        }
        // The insert keeps the record's own id, which is in the values. Conflict code 0 is the
        // value k() treats as a plain INSERT.
        long rowId = f3.j.k(this.table, values, 0);
        return (LeaveReason) f3.j.d(this.table, rowId);
    }

    @Override
    public Object x(Object obj) {
        return upsert((LeaveReason) obj);
    }

    public ReasonUpserter(ReasonUpserter reasonUpserter) {
        super(reasonUpserter);
        this.table = reasonUpserter.l();
    }
}
