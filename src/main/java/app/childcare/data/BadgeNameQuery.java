package app.childcare.data;

/**
 * Select over BadgeTable. BadgeUpsert uses it to reload a row after updating it.
 */
public class BadgeNameQuery extends f3.f_2 {
    final BadgeTable table;

    @Override
    public BadgeNameQuery clone() {
        return new BadgeNameQuery(this);
    }

    @Override
    public BadgeTable l() {
        return this.table;
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public BadgeNameQuery(f3.d_2 cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    public BadgeNameQuery(BadgeNameQuery that) {
        super(that);
        this.table = that.l();
    }

    public BadgeNameQuery(BadgeUpsert adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    public BadgeNameQuery whereFunctionName(String functionName) {
        // The condition is on function_name, the primary key, so it matches at most one row.
        return (BadgeNameQuery) s(this.table.functionNameColumn, "=", functionName);
    }
}
