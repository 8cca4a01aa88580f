/*
 * Updater for CategoryModel rows of FunctionItemModelTable. It can only be made from a
 * CategoryModelDao or copied from another updater, and filterById limits it to one id.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class FunctionItemModelUpdate extends Updater<CategoryModel, FunctionItemModelUpdate> {

    final FunctionItemModelTable table;

    public FunctionItemModelUpdate(CategoryModelDao dao) {
        super(dao);
        table = dao.getSchema();
    }

    public FunctionItemModelUpdate(FunctionItemModelUpdate query) {
        super(query);
        table = query.getSchema();
    }

    @Override
    public FunctionItemModelUpdate clone() {
        return new FunctionItemModelUpdate(this);
    }

    @Override
    public FunctionItemModelTable getSchema() {
        return table;
    }

    /**
     * Equality on the primary key, so at most one row matches.
     */
    public FunctionItemModelUpdate filterById(long id) {
        return (FunctionItemModelUpdate) where(table.idColumn, "=", id);
    }
}
