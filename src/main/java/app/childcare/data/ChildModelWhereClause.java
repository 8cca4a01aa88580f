/*
 * Orma update builder for LeaveReason rows. It keeps the ReasonTable schema taken from the builder
 * it copies or from a ReasonUpserter, and adds a filter on that table's id column.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class ChildModelWhereClause extends Updater<LeaveReason, ChildModelWhereClause> {
    final ReasonTable childTable;

    public ChildModelWhereClause(ChildModelWhereClause other) {
        super(other);
        this.childTable = other.getSchema();
    }

    public ChildModelWhereClause(ReasonUpserter query) {
        super(query);
        this.childTable = query.getSchema();
    }

    @Override
    public ChildModelWhereClause clone() {
        return new ChildModelWhereClause(this);
    }

    @Override
    public ReasonTable getSchema() {
        return this.childTable;
    }

    /**
     * Adds an `id = value` condition and casts back to this type so calls can keep chaining.
     */
    public ChildModelWhereClause whereId(long value) {
        return (ChildModelWhereClause) where(this.childTable.idColumn, "=", value);
    }

}
