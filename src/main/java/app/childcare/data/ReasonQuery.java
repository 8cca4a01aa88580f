package app.childcare.data;

/**
 * Query over `ReasonModel`. Clones and queries made from a ReasonUpserter keep the same table.
 */
public class ReasonQuery extends f3.f_2 {
    final ReasonTable table;

    public ReasonQuery(f3.d_2 from, ReasonTable reasonTable) {
        super(from);
        this.table = reasonTable;
    }

    @Override
    public ReasonQuery clone() {
        return new ReasonQuery(this);
    }

    @Override
    public ReasonTable l() {
        return this.table;
    }

    /**
     * ReasonUpserter uses this to read a row back after an update.
     */
    public ReasonQuery whereId(long j) {
        return (ReasonQuery) s(this.table.idColumn, "=", j);
    }

    @Override
    public w2.m_2 v() {
        return clone();
    }

    public ReasonQuery(ReasonQuery reasonQuery) {
        super(reasonQuery);
        this.table = reasonQuery.l();
    }

    public ReasonQuery(ReasonUpserter reasonUpserter) {
        super(reasonUpserter);
        this.table = reasonUpserter.l();
    }
}
