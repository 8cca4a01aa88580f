/*
 * Holds one attendance link row: its own id plus the AttendanceModel2 and ChildRecord it joins,
 * which AttendanceModelInserter saves first and stores as id columns.
 */
package app.childcare.data;

public final class AttendanceModel extends ErrorCollector {
    /**
     * Zero means the row is not yet stored, so insertAttendance inserts instead of updating.
     */
    private long id;
    private AttendanceModel2 attendance;
    private ChildRecord child;

    public AttendanceModel() {
        super();
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final AttendanceModel2 getAttendance() {
        return attendance;
    }

    public final void setAttendance(AttendanceModel2 attendance) {
        this.attendance = attendance;
    }

    public final ChildRecord getChild() {
        return child;
    }

    public final void setChild(ChildRecord child) {
        this.child = child;
    }
}
