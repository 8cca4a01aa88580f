/*
 * Orma update builder for ReasonCategory rows. It keeps the AttendanceCategoryTable schema taken
 * from the builder it copies or from an AttendanceCategoryUpserter, and adds a filter on that
 * table's id column.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class ChildWhereClause extends Updater<ReasonCategory, ChildWhereClause> {
    final AttendanceCategoryTable childTable;

    public ChildWhereClause(ChildWhereClause other) {
        super(other);
        this.childTable = other.getSchema();
    }

    public ChildWhereClause(AttendanceCategoryUpserter query) {
        super(query);
        this.childTable = query.getSchema();
    }

    @Override
    public ChildWhereClause clone() {
        return new ChildWhereClause(this);
    }

    @Override
    public AttendanceCategoryTable getSchema() {
        return this.childTable;
    }

    /**
     * Adds an `id = value` condition and casts back to this type so calls can keep chaining.
     */
    public ChildWhereClause whereId(long value) {
        return (ChildWhereClause) where(this.childTable.idColumn, "=", value);
    }

}
