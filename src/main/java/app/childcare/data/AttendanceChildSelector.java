/*
 * SELECT builder over AttendanceChildTable that returns AttendanceModel rows. Each condition is
 * added through the base Selector and cast back, so calls can be chained. Its schema comes from
 * the constructor argument, from the copied selector or from an AttendanceModelInserter.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class AttendanceChildSelector extends Selector<AttendanceModel, AttendanceChildSelector> {
    final AttendanceChildTable table;

    @Override
    public AttendanceChildTable getSchema() {
        return table;
    }

    public AttendanceChildSelector(OrmaConnection connection, AttendanceChildTable table) {
        super(connection);
        this.table = table;
    }

    public AttendanceChildSelector(AttendanceChildSelector other) {
        super(other);
        this.table = other.getSchema();
    }

    public AttendanceChildSelector(AttendanceModelInserter query) {
        super(query);
        this.table = query.getSchema();
    }

    public AttendanceChildSelector whereId(long value) {
        // Matches the link row's own primary key, not the attendance or child foreign keys, so at
        // most one row can match.
        return (AttendanceChildSelector) where(table.idColumn, "=", value);
    }

    public AttendanceChildSelector orderById() {
        return (AttendanceChildSelector) orderBy(table.idColumn.orderInAscending());
    }

    @Override
    public AttendanceChildSelector clone() {
        return new AttendanceChildSelector(this);
    }
}
