package app.childcare.data;

public class FunctionsInserter extends f3.e_2 {
    final FunctionsTable table;

    @Override
    public FunctionsTable l() {
        return table;
    }

    public FunctionsInserter(f3.d_2 connection, FunctionsTable table) {
        super(connection);
        this.table = table;
    }

    public FunctionsInserter(FunctionsInserter other) {
        super(other);
        this.table = other.l();
    }

    @Override
    public CategoryQuery u() {
        return new CategoryQuery(this);
    }

    @Override
    public FunctionsInserter clone() {
        return new FunctionsInserter(this);
    }

    /**
     * Always throws, because FunctionsModel has no primary key to match on. x() routes every
     * object here, so x() cannot store one.
     */
    public FunctionItem upsert(FunctionItem model) {
        throw new UnsupportedOperationException("upsert is not supported because of missing @PrimaryKey");
    }


    @Override
    public Object x(Object object) {
        return upsert((FunctionItem) object);
    }
}
