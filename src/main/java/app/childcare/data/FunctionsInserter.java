/*
 * Relation over FunctionsTable for FunctionItem rows. selector() hands this relation to a
 * CategoryQuery, and clone() copies it with the same schema. Both upsert paths end in
 * UnsupportedOperationException before touching the database, so rows cannot be stored through
 * upserts here.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

public class FunctionsInserter extends Relation<FunctionItem, FunctionsInserter> {
    final FunctionsTable table;

    @Override
    public FunctionsTable getSchema() {
        return table;
    }

    public FunctionsInserter(OrmaConnection connection, FunctionsTable table) {
        super(connection);
        this.table = table;
    }

    public FunctionsInserter(FunctionsInserter other) {
        super(other);
        this.table = other.getSchema();
    }

    @Override
    public CategoryQuery selector() {
        return new CategoryQuery(this);
    }

    @Override
    public FunctionsInserter clone() {
        return new FunctionsInserter(this);
    }

    /**
     * Always throws, because FunctionsModel has no primary key to match on.
     * upsertWithoutTransaction() routes every object here, so upsertWithoutTransaction() cannot
     * store one.
     */
    public FunctionItem upsert(FunctionItem model) {
        throw new UnsupportedOperationException("upsert is not supported because of missing @PrimaryKey");
    }


    @Override
    public FunctionItem upsertWithoutTransaction(FunctionItem object) {
        return upsert((FunctionItem) object);
    }
}
