package app.childcare.data;

/**
 * Query bound to FunctionsTable. Every constructor keeps a table, and copies take it from the
 * source's l().
 */
public class CategoryQuery extends f3.f_2 {

    final FunctionsTable table;

    @Override
    public FunctionsTable l() {
        return table;
    }

    public CategoryQuery(f3.d_2 tableQuery, FunctionsTable table) {
        super(tableQuery);
        this.table = table;
    }

    /**
     * Returns a new CategoryQuery built from this one with the same table. v() returns the same
     * kind of copy.
     */
    @Override
    public CategoryQuery clone() {
        return new CategoryQuery(this);
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public CategoryQuery(FunctionsInserter reserved) {
        super(reserved);
        this.table = reserved.l();
    }

    public CategoryQuery(CategoryQuery other) {
        super(other);
        this.table = other.l();
    }
}
