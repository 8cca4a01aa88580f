package app.childcare.data;

/**
 * Update query over FunctionItemModelTable. filterById limits it to rows whose `id` equals the
 * given value.
 */
public class FunctionItemModelUpdate extends f3.g_2 {

    final FunctionItemModelTable table;

    public FunctionItemModelUpdate(CategoryModelDao dao) {
        super(dao);
        table = dao.l();
    }

    public FunctionItemModelUpdate(FunctionItemModelUpdate query) {
        super(query);
        table = query.l();
    }

    @Override
    public FunctionItemModelUpdate clone() {
        return new FunctionItemModelUpdate(this);
    }

    @Override
    public FunctionItemModelTable l() {
        return table;
    }

    public FunctionItemModelUpdate filterById(long id) {
        return (FunctionItemModelUpdate) s(table.idColumn, "=", id);
    }
}
