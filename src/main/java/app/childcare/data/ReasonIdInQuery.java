/*
 * Builds DELETE statements on the table that ReasonTable describes, whose rows map to LeaveReason.
 * idNotIn is the only filter it adds.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

import java.util.Collection;

public class ReasonIdInQuery extends Deleter<LeaveReason, ReasonIdInQuery> {
    final ReasonTable table;

    @Override
    public ReasonIdInQuery clone() {
        return new ReasonIdInQuery(this);
    }

    @Override
    public ReasonTable getSchema() {
        return this.table;
    }

    public ReasonIdInQuery(OrmaConnection cond, ReasonTable table2) {
        super(cond);
        this.table = table2;
    }

    /**
     * Copy constructor used by clone. It keeps the same schema, so conditions still name
     * ReasonTable columns.
     */
    public ReasonIdInQuery(ReasonIdInQuery that) {
        super(that);
        this.table = that.getSchema();
    }

    public ReasonIdInQuery idNotIn(Collection ids) {
        // Adds a NOT IN condition on the id column over the given collection of ids.
        return (ReasonIdInQuery) in(true, this.table.idColumn, ids);
    }
}
