package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

/**
 * Query bound to FunctionsTable. Every constructor keeps a table, and copies take it from the
 * source's getSchema().
 */
public class CategoryQuery extends Selector<FunctionItem, CategoryQuery> {

    final FunctionsTable table;

    @Override
    public FunctionsTable getSchema() {
        return table;
    }

    public CategoryQuery(OrmaConnection tableQuery, FunctionsTable table) {
        super(tableQuery);
        this.table = table;
    }

    /**
     * Returns a new CategoryQuery built from this one with the same table.
     */
    @Override
    public CategoryQuery clone() {
        return new CategoryQuery(this);
    }

    public CategoryQuery(FunctionsInserter reserved) {
        super(reserved);
        this.table = reserved.getSchema();
    }

    public CategoryQuery(CategoryQuery other) {
        super(other);
        this.table = other.getSchema();
    }
}
