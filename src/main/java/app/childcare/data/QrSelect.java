/*
 * Deleter for AttendanceModel link rows in AttendanceChildTable, returned by
 * AppDatabase.deleteFromAttendanceChildModel(). filterById limits the delete to the row with that
 * primary key.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class QrSelect extends Deleter<AttendanceModel, QrSelect> {

    final AttendanceChildTable table;

    public QrSelect(OrmaConnection context, AttendanceChildTable table) {
        super(context);
        this.table = table;
    }

    /**
     * clone() copies through here and keeps the same table.
     */
    public QrSelect(QrSelect query) {
        super(query);
        table = query.getSchema();
    }

    @Override
    public QrSelect clone() {
        return new QrSelect(this);
    }

    @Override
    public AttendanceChildTable getSchema() {
        return table;
    }

    public QrSelect filterById(long id) {
        return (QrSelect) where(table.idColumn, "=", id);
    }
}
