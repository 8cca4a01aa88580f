package app.childcare.data;

/**
 * Select query over FunctionItemModelTable, which is taken from the dao or from the copied query.
 */
public class FunctionItemModelSelect extends f3.f_2 {

    final FunctionItemModelTable table;

    public FunctionItemModelSelect(CategoryModelDao dao) {
        super(dao);
        table = dao.l();
    }

    public FunctionItemModelSelect(FunctionItemModelSelect query) {
        super(query);
        table = query.l();
    }

    @Override
    public FunctionItemModelSelect clone() {
        return new FunctionItemModelSelect(this);
    }

    @Override
    public FunctionItemModelTable l() {
        return table;
    }

    public FunctionItemModelSelect filterById(long id) {
        return (FunctionItemModelSelect) s(table.idColumn, "=", id);
    }

    @Override
    public w2.m_2 v() {
        // Returns a clone, not this instance.
        return clone();
    }
}
