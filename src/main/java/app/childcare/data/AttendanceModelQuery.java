package app.childcare.data;

public class AttendanceModelQuery extends f3.f_2 {

    final AttendanceModelTable table;

    /**
     * Narrows to one attendance id. AttendanceModelDao.save uses it to read a row back after an
     * update.
     */
    public AttendanceModelQuery whereId(long id) {
        return (AttendanceModelQuery)s(table.idColumn, "=", id);
    }

    /**
     * Returns a fresh copy from clone, not this instance.
     */
    @Override
    public w2.m_2 v() {
        return clone();
    }

    @Override
    public AttendanceModelTable l() {
        return table;
    }

    public AttendanceModelQuery(f3.d_2 tableQuery, AttendanceModelTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public AttendanceModelQuery clone() {
        return new AttendanceModelQuery(this);
    }

    public AttendanceModelQuery(AttendanceModelDao dao) {
        super(dao);
        this.table = dao.l();
    }

    public AttendanceModelQuery(AttendanceModelQuery other) {
        super(other);
        this.table = other.l();
    }
}
