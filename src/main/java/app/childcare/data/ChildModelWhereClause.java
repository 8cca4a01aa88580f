package app.childcare.data;

/**
 * Where-clause builder bound to ReasonTable, whatever its name says. The table is taken from the
 * source query or copy.
 */
public class ChildModelWhereClause extends f3.g_2 {
    final ReasonTable childTable;

    public ChildModelWhereClause(ChildModelWhereClause other) {
        super(other);
        this.childTable = other.l();
    }

    public ChildModelWhereClause(ReasonUpserter query) {
        super(query);
        this.childTable = query.l();
    }

    @Override
    public ChildModelWhereClause clone() {
        return new ChildModelWhereClause(this);
    }

    @Override
    public ReasonTable l() {
        return this.childTable;
    }

    /**
     * Adds an equality condition on ReasonTable's id column.
     */
    public ChildModelWhereClause whereId(long value) {
        return (ChildModelWhereClause) s(this.childTable.idColumn, "=", value);
    }

}
