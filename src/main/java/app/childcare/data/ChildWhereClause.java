package app.childcare.data;

/**
 * Where-clause builder bound to AttendanceCategoryTable. The table is taken from the source query
 * or copy.
 */
public class ChildWhereClause extends f3.g_2 {
    final AttendanceCategoryTable childTable;

    public ChildWhereClause(ChildWhereClause other) {
        super(other);
        this.childTable = other.l();
    }

    public ChildWhereClause(AttendanceCategoryUpserter query) {
        super(query);
        this.childTable = query.l();
    }

    @Override
    public ChildWhereClause clone() {
        return new ChildWhereClause(this);
    }

    @Override
    public AttendanceCategoryTable l() {
        return this.childTable;
    }

    /**
     * Adds an equality condition on AttendanceCategoryTable's id column.
     */
    public ChildWhereClause whereId(long value) {
        return (ChildWhereClause) s(this.childTable.idColumn, "=", value);
    }

}
