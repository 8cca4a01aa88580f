/*
 * Builds UPDATE statements on the BadgeModel table, starting from a BadgeUpsert relation or a copy
 * of another update, and narrows them by function name. BadgeUpsert runs one of these before it
 * falls back to an insert.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class BadgeNameUpdate extends Updater<BadgeModel, BadgeNameUpdate> {
    final BadgeTable table;

    @Override
    public BadgeNameUpdate clone() {
        return new BadgeNameUpdate(this);
    }

    @Override
    public BadgeTable getSchema() {
        return this.table;
    }

    public BadgeNameUpdate(BadgeNameUpdate that) {
        super(that);
        this.table = that.getSchema();
    }

    public BadgeNameUpdate(BadgeUpsert adapter) {
        super(adapter);
        this.table = adapter.getSchema();
    }

    /**
     * Restricts the update to the row whose primary key equals the given name.
     */
    public BadgeNameUpdate whereFunctionName(String functionName) {
        return (BadgeNameUpdate) where(this.table.functionNameColumn, "=", functionName);
    }
}
