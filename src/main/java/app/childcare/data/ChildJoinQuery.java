package app.childcare.data;

/**
 * Query type tied to ChildModelTable. The copy constructor keeps the same table, so clones query
 * that table.
 */
public class ChildJoinQuery extends f3.b_2 {
    final ChildModelTable table;

    public ChildJoinQuery(f3.d_2 from, ChildModelTable childModelTable) {
        super(from);
        this.table = childModelTable;
    }

    @Override
    public ChildJoinQuery clone() {
        return new ChildJoinQuery(this);
    }

    @Override
    public ChildModelTable l() {
        return this.table;
    }

    public ChildJoinQuery(ChildJoinQuery childJoinQuery) {
        super(childJoinQuery);
        this.table = childJoinQuery.l();
    }
}
