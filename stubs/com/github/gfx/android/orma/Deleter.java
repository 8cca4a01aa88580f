// Stand-in for com.github.gfx.android.orma.Deleter (Android-Orma, not served): a DELETE of the rows
// its conditions match (all rows without any).
package com.github.gfx.android.orma;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

public abstract class Deleter<Model, D extends Deleter<Model, ?>> extends OrmaConditionBase<Model, D> {
    public Deleter(OrmaConnection conn) {
        super(conn);
    }

    public Deleter(Relation<Model, ?> relation) {
        super(relation);
    }

    public Deleter(Deleter<Model, ?> deleter) {
        super(deleter);
    }

    /** DELETE has no joins or aliases. */
    @Override
    protected String buildColumnName(ColumnDef column) {
        return column.getEscapedName();
    }

    /** Returns the number of rows deleted. */
    public int execute() {
        return conn.delete(getSchema(), getWhereClause(), getBindArgs());
    }
}
