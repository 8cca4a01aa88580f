package app.childcare.data;

import android.content.ContentValues;

/**
 * Update-or-insert helper for `AttendanceCategoryModel` rows, whose objects are ReasonCategory
 * instances.
 */
public class AttendanceCategoryUpserter extends f3.e_2 {
    final AttendanceCategoryTable table;

    public AttendanceCategoryUpserter(f3.d_2 from, AttendanceCategoryTable attendanceCategoryTable) {
        super(from);
        this.table = attendanceCategoryTable;
    }

    @Override
    public AttendanceCategoryUpserter clone() {
        return new AttendanceCategoryUpserter(this);
    }

    @Override
    public AttendanceCategoryTable l() {
        return this.table;
    }

    @Override
    public AttendanceCategoryQuery u() {
        return new AttendanceCategoryQuery(this);
    }

    public AttendanceCategoryWhereQuery newWhereQuery() {
        return new AttendanceCategoryWhereQuery(this);
    }

    // Updates the row with the same id; inserts a new row when nothing was updated.
    public ReasonCategory upsert(ReasonCategory category) {
        ContentValues values = new ContentValues();
        values.put("`name`", category.getName() != null ? category.getName() : null);
        values.put("`sortNo`", Integer.valueOf(category.getSortNo()));
        // The id goes into the values too, so an inserted row keeps the record's id rather than a
        // generated one.
        values.put("`id`", Long.valueOf(category.getId()));
        // After an update, the stored row is read back by id and returned instead of the argument.
        if (((AttendanceCategoryWhereQuery) newWhereQuery().whereId(category.getId()).u(values)).t() != 0) {
            return (ReasonCategory) u().whereId(category.getId()).M();
        }
        // Conflict code 0 is the value k() treats as a plain INSERT. The new row id is used to
        // fetch the stored row.
        long rowId = f3.j.k(this.table, values, 0);
        return (ReasonCategory) f3.j.d(this.table, rowId);
    }

    @Override
    public Object x(Object obj) {
        return upsert((ReasonCategory) obj);
    }

    public AttendanceCategoryUpserter(AttendanceCategoryUpserter attendanceCategoryUpserter) {
        super(attendanceCategoryUpserter);
        this.table = attendanceCategoryUpserter.l();
    }
}
