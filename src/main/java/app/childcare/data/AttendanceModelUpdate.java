package app.childcare.data;

public class AttendanceModelUpdate extends f3.g_2 {

    final AttendanceModelTable table;

    /**
     * A null argument writes an explicit NULL, so it clears a stored value instead of leaving the
     * column out of the update. Returns this for chaining.
     */
    public AttendanceModelUpdate setHasReadResponse(Boolean hasReadResponse) {
        if (hasReadResponse == null) {
            i.putNull("`hasReadResponse`");
        } else {
            i.put("`hasReadResponse`", hasReadResponse);
        }

        return this;
    }

    /**
     * Limits the update to the row with this id.
     */
    public AttendanceModelUpdate whereId(long id) {
        return (AttendanceModelUpdate)s(table.idColumn, "=", id);
    }

    @Override
    public AttendanceModelTable l() {
        return table;
    }

    public AttendanceModelUpdate(f3.d_2 tableQuery, AttendanceModelTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public AttendanceModelUpdate clone() {
        return new AttendanceModelUpdate(this);
    }

    public AttendanceModelUpdate(AttendanceModelDao dao) {
        super(dao);
        this.table = dao.l();
    }

    public AttendanceModelUpdate(AttendanceModelUpdate other) {
        super(other);
        this.table = other.l();
    }
}
