/*
 * Orma select builder for ChildRecord rows in the ChildModel table; it keeps the ChildModelTable
 * schema and adds an id filter. It can be created from a connection, copied from another selector,
 * or derived from a ChildModelUpserter relation, in which case it takes that relation's schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class ChildModelSelect extends Selector<ChildRecord, ChildModelSelect> {
    final ChildModelTable childModelTable;

    public ChildModelSelect(OrmaConnection dataQuery, ChildModelTable childModelTable) {
        super(dataQuery);
        this.childModelTable = childModelTable;
    }

    public ChildModelSelect(ChildModelSelect other) {
        super(other);
        this.childModelTable = other.getSchema();
    }

    public ChildModelSelect(ChildModelUpserter query) {
        super(query);
        this.childModelTable = query.getSchema();
    }

    @Override
    public ChildModelSelect clone() {
        return new ChildModelSelect(this);
    }

    @Override
    public ChildModelTable getSchema() {
        return this.childModelTable;
    }

    /**
     * Adds an `id = value` condition through the inherited where, then casts the result back to
     * this type so calls can keep chaining.
     */
    public ChildModelSelect whereId(long value) {
        return (ChildModelSelect) where(this.childModelTable.idColumn, "=", value);
    }

}
