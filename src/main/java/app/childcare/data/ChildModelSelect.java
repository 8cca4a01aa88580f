package app.childcare.data;

/**
 * Select query on ChildModel. The table comes from the explicit argument, a copy, or the upserter
 * it was built from.
 */
public class ChildModelSelect extends f3.f_2 {
    final ChildModelTable childModelTable;

    public ChildModelSelect(f3.d_2 dataQuery, ChildModelTable childModelTable) {
        super(dataQuery);
        this.childModelTable = childModelTable;
    }

    public ChildModelSelect(ChildModelSelect other) {
        super(other);
        this.childModelTable = other.l();
    }

    public ChildModelSelect(ChildModelUpserter query) {
        super(query);
        this.childModelTable = query.l();
    }

    @Override
    public ChildModelSelect clone() {
        return new ChildModelSelect(this);
    }

    @Override
    public ChildModelTable l() {
        return this.childModelTable;
    }

    /**
     * Adds an equality condition on the ChildModel id column.
     */
    public ChildModelSelect whereId(long value) {
        return (ChildModelSelect) s(this.childModelTable.idColumn, "=", value);
    }

    @Override
    public w2.m_2 v() {
        return this.clone();
    }

}
