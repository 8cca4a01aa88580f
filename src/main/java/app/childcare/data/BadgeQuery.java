/*
 * Builds DELETE statements for the BadgeModel table. It carries only the connection and schema and
 * adds no filter methods of its own.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class BadgeQuery extends Deleter<BadgeModel, BadgeQuery> {
    final BadgeTable table;

    @Override
    public BadgeQuery clone() {
        return new BadgeQuery(this);
    }

    @Override
    public BadgeTable getSchema() {
        return this.table;
    }

    public BadgeQuery(OrmaConnection cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    /**
     * Copy constructor used by clone. It takes the schema from the source, so the copy targets the
     * same table.
     */
    public BadgeQuery(BadgeQuery that) {
        super(that);
        this.table = that.getSchema();
    }
}
