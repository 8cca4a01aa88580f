package app.childcare.data;

/**
 * Query on BadgeTable; copies made by clone share the same table.
 */
public class BadgeQuery extends f3.b_2 {
    final BadgeTable table;

    @Override
    public BadgeQuery clone() {
        return new BadgeQuery(this);
    }

    @Override
    public BadgeTable l() {
        return this.table;
    }

    public BadgeQuery(f3.d_2 cond, BadgeTable table2) {
        super(cond);
        this.table = table2;
    }

    public BadgeQuery(BadgeQuery that) {
        super(that);
        this.table = that.l();
    }
}
