package app.childcare.data;

/**
 * Query over `AttendanceCategoryModel`, yielding ReasonCategory rows. Clones and queries built
 * from an AttendanceCategoryUpserter share the same table.
 */
public class AttendanceCategoryQuery extends f3.f_2 {
    final AttendanceCategoryTable table;

    public AttendanceCategoryQuery(f3.d_2 from, AttendanceCategoryTable attendanceCategoryTable) {
        super(from);
        this.table = attendanceCategoryTable;
    }

    @Override
    public AttendanceCategoryQuery clone() {
        return new AttendanceCategoryQuery(this);
    }

    @Override
    public AttendanceCategoryTable l() {
        return this.table;
    }

    /**
     * AttendanceCategoryUpserter uses this to reload a row after updating it.
     */
    public AttendanceCategoryQuery whereId(long j) {
        return (AttendanceCategoryQuery) s(this.table.idColumn, "=", j);
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public AttendanceCategoryQuery(AttendanceCategoryQuery attendanceCategoryQuery) {
        super(attendanceCategoryQuery);
        this.table = attendanceCategoryQuery.l();
    }

    public AttendanceCategoryQuery(AttendanceCategoryUpserter attendanceCategoryUpserter) {
        super(attendanceCategoryUpserter);
        this.table = attendanceCategoryUpserter.l();
    }
}
