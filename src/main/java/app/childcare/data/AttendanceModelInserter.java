package app.childcare.data;

import android.content.ContentValues;

/**
 * Insert-or-update query for AttendanceModel rows in AttendanceChildTable.
 */
public class AttendanceModelInserter extends f3.e_2 {

    final AttendanceChildTable table;

    public AttendanceModelInserter(f3.d_2 context, AttendanceChildTable table) {
        super(context);
        this.table = table;
    }

    public AttendanceModelInserter(AttendanceModelInserter query) {
        super(query);
        table = query.l();
    }

    @Override
    public AttendanceModelInserter clone() {
        return new AttendanceModelInserter(this);
    }

    @Override
    public AttendanceChildSelector u() {
        return new AttendanceChildSelector(this);
    }

    public AttendanceChildUpdater toDelete() {
        return new AttendanceChildUpdater(this);
    }

    @Override
    public AttendanceChildTable l() {
        return table;
    }

    // Saves the related rows first, then updates the existing row or inserts a new one
    public AttendanceModel insertAttendance(AttendanceModel entity) {
        final ContentValues values = new ContentValues();
        // A null relation is stored as NULL. Otherwise the related row is saved first so that its
        // row id exists to store.
        values.put("`attendance`", entity.getAttendance() != null
                ? Long.valueOf(new AttendanceModelDao(j, AttendanceModelTable.INSTANCE).save(entity.getAttendance()).getRowId())
                : null);
        values.put("`child`", entity.getChild() != null
                ? Long.valueOf(new ChildModelUpserter(j, ChildModelTable.INSTANCE).save(entity.getChild()).getRowId())
                : null);
        // An id of 0 always inserts. A non-zero id is updated and then re-read, and if the update
        // touches no row it is inserted instead.
        return ((entity.getId() != 0) && (((AttendanceChildUpdater) toDelete().whereId(entity.getId()).u(values)).t() != 0))
                ? (AttendanceModel) u().whereId(entity.getId()).M()
                : (AttendanceModel) j.d(table, j.k(table, values, 0));
    }

    @Override
    public Object x(Object entity) {
        return insertAttendance((AttendanceModel) entity);
    }
}
