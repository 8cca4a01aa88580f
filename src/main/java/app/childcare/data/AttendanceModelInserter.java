/*
 * Relation over AttendanceChildTable that saves AttendanceModel link rows together with the rows
 * they point to. upsertWithoutTransaction forwards to insertAttendance, which saves the attendance
 * and child objects through their own relations and then writes their ids into this row by update
 * or insert. selector() and toDelete() return a selector and an updater copied from this relation.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class AttendanceModelInserter extends Relation<AttendanceModel, AttendanceModelInserter> {

    final AttendanceChildTable table;

    public AttendanceModelInserter(OrmaConnection context, AttendanceChildTable table) {
        super(context);
        this.table = table;
    }

    public AttendanceModelInserter(AttendanceModelInserter query) {
        super(query);
        table = query.getSchema();
    }

    @Override
    public AttendanceModelInserter clone() {
        return new AttendanceModelInserter(this);
    }

    @Override
    public AttendanceChildSelector selector() {
        return new AttendanceChildSelector(this);
    }

    public AttendanceChildUpdater toDelete() {
        return new AttendanceChildUpdater(this);
    }

    @Override
    public AttendanceChildTable getSchema() {
        return table;
    }

    // Saves the related rows first, then updates the existing row or inserts a new one
    public AttendanceModel insertAttendance(AttendanceModel entity) {
        final ContentValues values = new ContentValues();
        // A null attendance or child is stored as a null column rather than skipped.
        values.put("`attendance`", entity.getAttendance() != null
                ? Long.valueOf(new AttendanceModelDao(conn, AttendanceModelTable.INSTANCE).save(entity.getAttendance()).getId())
                : null);
        values.put("`child`", entity.getChild() != null
                ? Long.valueOf(new ChildModelUpserter(conn, ChildModelTable.INSTANCE).save(entity.getChild()).getChildId())
                : null);
        // The update is tried first when id is non-zero. If no row matched, for example id 5 after
        // that row was deleted, execute() returns 0 and the code falls through to the insert.
        // values holds no `id`, so an inserted row gets the id the insert assigns, and that row is
        // read back by its row id.
        return ((entity.getId() != 0) && (((AttendanceChildUpdater) toDelete().whereId(entity.getId()).putAll(values)).execute() != 0))
                ? (AttendanceModel) selector().whereId(entity.getId()).value()
                : (AttendanceModel) conn.findByRowId(table, conn.insert(table, values, 0));
    }

    @Override
    public AttendanceModel upsertWithoutTransaction(AttendanceModel entity) {
        return insertAttendance((AttendanceModel) entity);
    }
}
