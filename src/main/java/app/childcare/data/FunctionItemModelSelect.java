/*
 * Selector for CategoryModel rows of FunctionItemModelTable. It is built either from the
 * connection or from an existing CategoryModelDao, whose schema it reuses.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class FunctionItemModelSelect extends Selector<CategoryModel, FunctionItemModelSelect> {

    final FunctionItemModelTable table;

    public FunctionItemModelSelect(OrmaConnection connection, FunctionItemModelTable table) {
        super(connection);
        this.table = table;
    }

    public FunctionItemModelSelect(CategoryModelDao dao) {
        super(dao);
        table = dao.getSchema();
    }

    /**
     * clone() goes through here and takes the table from the source query.
     */
    public FunctionItemModelSelect(FunctionItemModelSelect query) {
        super(query);
        table = query.getSchema();
    }

    @Override
    public FunctionItemModelSelect clone() {
        return new FunctionItemModelSelect(this);
    }

    @Override
    public FunctionItemModelTable getSchema() {
        return table;
    }

    /**
     * Adds an equality test on the id primary key, which is the table's only column.
     */
    public FunctionItemModelSelect filterById(long id) {
        return (FunctionItemModelSelect) where(table.idColumn, "=", id);
    }

}
