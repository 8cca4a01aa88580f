/*
 * Builds SELECT queries over the ReasonModel table that return LeaveReason objects. The only state
 * is the schema, taken from the source in clone(), the copy constructor and the ReasonUpserter
 * constructor, so derived queries read the same table.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class ReasonQuery extends Selector<LeaveReason, ReasonQuery> {
    final ReasonTable table;

    public ReasonQuery(OrmaConnection from, ReasonTable reasonTable) {
        super(from);
        this.table = reasonTable;
    }

    @Override
    public ReasonQuery clone() {
        return new ReasonQuery(this);
    }

    @Override
    public ReasonTable getSchema() {
        return this.table;
    }

    /**
     * Adds id = j on the primary key; ReasonUpserter.upsert() uses this lookup after an update.
     */
    public ReasonQuery whereId(long j) {
        return (ReasonQuery) where(this.table.idColumn, "=", j);
    }

    public ReasonQuery(ReasonQuery reasonQuery) {
        super(reasonQuery);
        this.table = reasonQuery.getSchema();
    }

    public ReasonQuery(ReasonUpserter reasonUpserter) {
        super(reasonUpserter);
        this.table = reasonUpserter.getSchema();
    }
}
