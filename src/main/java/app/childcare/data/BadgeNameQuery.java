/*
 * Builds SELECT queries over the BadgeModel table and filters them by function name. Each copy
 * keeps the same BadgeTable schema, so its conditions always refer to that table's columns.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class BadgeNameQuery extends Selector<BadgeModel, BadgeNameQuery> {
    final BadgeTable table;

    @Override
    public BadgeNameQuery clone() {
        return new BadgeNameQuery(this);
    }

    @Override
    public BadgeTable getSchema() {
        return this.table;
    }

    public BadgeNameQuery(OrmaConnection cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    public BadgeNameQuery(BadgeNameQuery that) {
        super(that);
        this.table = that.getSchema();
    }

    /**
     * Starts a selector from a BadgeUpsert relation. This is how BadgeUpsert.selector reads a row
     * back after upsert writes it.
     */
    public BadgeNameQuery(BadgeUpsert adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Adds an equality condition on function_name, the table's primary key, so at most one row can
     * match.
     */
    public BadgeNameQuery whereFunctionName(String functionName) {
        return (BadgeNameQuery) where(this.table.functionNameColumn, "=", functionName);
    }
}
