/*
 * Select builder for AttendanceModel2 rows over AttendanceModelTable. Every constructor stores the
 * table schema, taking it from the DAO or from the query being copied, so clones keep filtering on
 * the same columns. whereId() adds an id equality condition and returns the builder for chaining.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class AttendanceModelQuery extends Selector<AttendanceModel2, AttendanceModelQuery> {

    final AttendanceModelTable table;

    public AttendanceModelQuery whereId(long id) {
        return (AttendanceModelQuery)where(table.idColumn, "=", id);
    }


    @Override
    public AttendanceModelTable getSchema() {
        return table;
    }

    public AttendanceModelQuery(OrmaConnection tableQuery, AttendanceModelTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public AttendanceModelQuery clone() {
        return new AttendanceModelQuery(this);
    }

    public AttendanceModelQuery(AttendanceModelDao dao) {
        super(dao);
        this.table = dao.getSchema();
    }

    public AttendanceModelQuery(AttendanceModelQuery other) {
        super(other);
        this.table = other.getSchema();
    }
}
