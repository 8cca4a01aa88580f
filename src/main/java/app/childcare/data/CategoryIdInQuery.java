package app.childcare.data;

import java.util.Collection;

/**
 * Query over AttendanceCategoryTable for picking categories by a set of ids.
 */
public class CategoryIdInQuery extends f3.b_2 {
    final AttendanceCategoryTable table;

    @Override
    public CategoryIdInQuery clone() {
        return new CategoryIdInQuery(this);
    }

    @Override
    public AttendanceCategoryTable l() {
        return this.table;
    }

    public CategoryIdInQuery(f3.d_2 cond, AttendanceCategoryTable table2) {
        super(cond);
        this.table = table2;
    }

    public CategoryIdInQuery(CategoryIdInQuery that) {
        super(that);
        this.table = that.l();
    }

    public CategoryIdInQuery whereIdIn(Collection ids) {
        // The condition is on the id column over the given ids.
        return (CategoryIdInQuery) n(true, this.table.idColumn, ids);
    }
}
