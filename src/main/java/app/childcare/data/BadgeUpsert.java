/*
 * Gives relation access to the BadgeModel table and provides upsert keyed on function name. query
 * makes the update builder and selector the read-back query. Whether upsert updates or inserts, it
 * then fetches the stored row, so the caller gets what the database now holds and not the object
 * it passed in.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class BadgeUpsert extends Relation<BadgeModel, BadgeUpsert> {
    final BadgeTable table;

    @Override
    public BadgeUpsert clone() {
        return new BadgeUpsert(this);
    }

    @Override
    public BadgeNameQuery selector() {
        return new BadgeNameQuery(this);
    }

    @Override
    public BadgeTable getSchema() {
        return this.table;
    }

    public BadgeNameUpdate query() {
        return new BadgeNameUpdate(this);
    }

    @Override
    public BadgeModel upsertWithoutTransaction(BadgeModel entity) {
        return upsert((BadgeModel) entity);
    }

    public BadgeUpsert(OrmaConnection cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    public BadgeUpsert(BadgeUpsert that) {
        super(that);
        this.table = that.getSchema();
    }

    // Updates the row with the same function name, or inserts a new one if none was updated.
    public BadgeModel upsert(BadgeModel badgeModel) {
        long id;
        ContentValues values = new ContentValues();
        values.put("`count`", Integer.valueOf(badgeModel.getFunctionCount()));
        values.put("`function_name`", badgeModel.getFunctionName());
        // execute returns how many rows were updated. function_name is the primary key, so the
        // count is 0 or 1, and a nonzero count means the badge already existed and was rewritten.
        if (((BadgeNameUpdate) query().whereFunctionName(badgeModel.getFunctionName()).putAll(values)).execute() != 0) {
            return (BadgeModel) selector().whereFunctionName(badgeModel.getFunctionName()).value();
        }
        // Conflict code 0 adds no OR clause, so this is a plain INSERT. The row id it returns is
        // used to fetch the new row.
        id = conn.insert(this.table, values, 0);
        return (BadgeModel) conn.findByRowId(this.table, id);
    }
}
