/*
 * Deletes ChildRecord rows from the table that ChildModelTable describes. Its only state is that
 * schema, which clone() and the copy constructor carry over, so a copied deleter targets the same
 * table.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class ChildJoinQuery extends Deleter<ChildRecord, ChildJoinQuery> {
    final ChildModelTable table;

    public ChildJoinQuery(OrmaConnection from, ChildModelTable childModelTable) {
        super(from);
        this.table = childModelTable;
    }

    @Override
    public ChildJoinQuery clone() {
        return new ChildJoinQuery(this);
    }

    @Override
    public ChildModelTable getSchema() {
        return this.table;
    }

    public ChildJoinQuery(ChildJoinQuery childJoinQuery) {
        super(childJoinQuery);
        this.table = childJoinQuery.getSchema();
    }
}
