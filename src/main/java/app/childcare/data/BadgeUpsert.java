package app.childcare.data;

import android.content.ContentValues;

public class BadgeUpsert extends f3.e_2 {
    final BadgeTable table;

    @Override
    public BadgeUpsert clone() {
        return new BadgeUpsert(this);
    }

    @Override
    public BadgeNameQuery u() {
        return new BadgeNameQuery(this);
    }

    @Override
    public BadgeTable l() {
        return this.table;
    }

    public BadgeNameUpdate query() {
        return new BadgeNameUpdate(this);
    }

    @Override
    public Object x(Object entity) {
        return upsert((BadgeModel) entity);
    }

    public BadgeUpsert(f3.d_2 cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    public BadgeUpsert(BadgeUpsert that) {
        super(that);
        this.table = that.l();
    }

    // Updates the row with the same function name, or inserts a new one if none was updated.
    public BadgeModel upsert(BadgeModel badgeModel) {
        long id;
        // Both columns are written, so an update keeps the name and replaces the count.
        ContentValues values = new ContentValues();
        values.put("`count`", Integer.valueOf(badgeModel.getFunctionCount()));
        values.put("`function_name`", badgeModel.getFunctionName());
        // Matches on function_name. A nonzero result skips the insert and reloads the row by the
        // same name.
        if (((BadgeNameUpdate) query().whereFunctionName(badgeModel.getFunctionName()).u(values)).t() != 0) {
            return (BadgeModel) u().whereFunctionName(badgeModel.getFunctionName()).M();
        }
        // Reached only when the update branch above is not taken.
        id = j.k(this.table, values, 0);
        return (BadgeModel) j.d(this.table, id);
    }
}
