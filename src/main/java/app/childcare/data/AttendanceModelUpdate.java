/*
 * Builds UPDATE statements for the AttendanceModel table. Values collect in the inherited
 * contents, either through setHasReadResponse() or through putAll(), as AttendanceModelDao.save()
 * does. whereId() limits the update to one id, and each builder method returns this so calls can
 * chain before execute(). The table schema comes from the DAO or from the update being copied.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Updater;

public class AttendanceModelUpdate extends Updater<AttendanceModel2, AttendanceModelUpdate> {

    final AttendanceModelTable table;

    public AttendanceModelUpdate setHasReadResponse(Boolean hasReadResponse) {
        // A null argument writes SQL NULL explicitly instead of leaving the column out, so passing
        // null clears the stored flag.
        if (hasReadResponse == null) {
            contents.putNull("`hasReadResponse`");
        } else {
            contents.put("`hasReadResponse`", hasReadResponse);
        }

        return this;
    }

    public AttendanceModelUpdate whereId(long id) {
        return (AttendanceModelUpdate)where(table.idColumn, "=", id);
    }

    @Override
    public AttendanceModelTable getSchema() {
        return table;
    }

    public AttendanceModelUpdate(OrmaConnection tableQuery, AttendanceModelTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public AttendanceModelUpdate clone() {
        return new AttendanceModelUpdate(this);
    }

    public AttendanceModelUpdate(AttendanceModelDao dao) {
        super(dao);
        this.table = dao.getSchema();
    }

    public AttendanceModelUpdate(AttendanceModelUpdate other) {
        super(other);
        this.table = other.getSchema();
    }
}
