package app.childcare.data;

import java.util.Collection;

/**
 * Query over ReasonTable.
 */
public class ReasonIdInQuery extends f3.b_2 {
    final ReasonTable table;

    @Override
    public ReasonIdInQuery clone() {
        return new ReasonIdInQuery(this);
    }

    @Override
    public ReasonTable l() {
        return this.table;
    }

    public ReasonIdInQuery(f3.d_2 cond, ReasonTable table2) {
        super(cond);
        this.table = table2;
    }

    public ReasonIdInQuery(ReasonIdInQuery that) {
        super(that);
        this.table = that.l();
    }

    public ReasonIdInQuery whereIdIn(Collection ids) {
        // Adds a condition on the id column over the given collection of ids.
        return (ReasonIdInQuery) n(true, this.table.idColumn, ids);
    }
}
