package app.childcare.data;

/**
 * Deleter for FunctionsTable; clones share the same table through the copy constructor.
 */
public class FunctionsDeleter extends f3.b_2 {
    final FunctionsTable table;

    @Override
    public FunctionsTable l() {
        return table;
    }

    public FunctionsDeleter(f3.d_2 connection, FunctionsTable table) {
        super(connection);
        this.table = table;
    }

    public FunctionsDeleter(FunctionsDeleter other) {
        super(other);
        this.table = other.l();
    }

    @Override
    public FunctionsDeleter clone() {
        return new FunctionsDeleter(this);
    }
}
