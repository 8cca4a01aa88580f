package app.childcare.data;

/**
 * Select query over AttendanceChildTable. Copies reuse the source's table, and filterById matches
 * idColumn with "=".
 */
public class QrSelect extends f3.b_2 {

    final AttendanceChildTable table;

    public QrSelect(f3.d_2 context, AttendanceChildTable table) {
        super(context);
        this.table = table;
    }

    public QrSelect(QrSelect query) {
        super(query);
        table = query.l();
    }

    @Override
    public QrSelect clone() {
        return new QrSelect(this);
    }

    @Override
    public AttendanceChildTable l() {
        return table;
    }

    public QrSelect filterById(long id) {
        return (QrSelect) s(table.idColumn, "=", id);
    }
}
