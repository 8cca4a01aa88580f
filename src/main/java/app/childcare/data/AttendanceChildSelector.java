package app.childcare.data;

/**
 * Query for AttendanceChildTable. Copies and derived queries keep the same table.
 */
public class AttendanceChildSelector extends f3.f_2 {
    final AttendanceChildTable table;

    @Override
    public AttendanceChildTable l() {
        return table;
    }

    public AttendanceChildSelector(f3.d_2 connection, AttendanceChildTable table) {
        super(connection);
        this.table = table;
    }

    public AttendanceChildSelector(AttendanceChildSelector other) {
        super(other);
        this.table = other.l();
    }

    /**
     * Takes its table from the given query.
     */
    public AttendanceChildSelector(ViewBindingInflater query) {
        super(query);
        this.table = query.l();
    }

    /**
     * Filters on this table's own id, not on an attendance or child id.
     */
    public AttendanceChildSelector whereId(long value) {
        return (AttendanceChildSelector) s(table.idColumn, "=", value);
    }

    public AttendanceChildSelector orderById() {
        return (AttendanceChildSelector) J(table.idColumn.d());
    }

    @Override
    public w2.m_2 v() {
        return this.clone();
    }

    @Override
    public AttendanceChildSelector clone() {
        return new AttendanceChildSelector(this);
    }
}
