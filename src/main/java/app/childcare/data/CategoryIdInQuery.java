/*
 * Builds DELETE statements on the table that AttendanceCategoryTable describes, whose rows map to
 * ReasonCategory. idNotIn lets callers narrow the delete by a collection of ids.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

import java.util.Collection;

public class CategoryIdInQuery extends Deleter<ReasonCategory, CategoryIdInQuery> {
    final AttendanceCategoryTable table;

    @Override
    public CategoryIdInQuery clone() {
        return new CategoryIdInQuery(this);
    }

    @Override
    public AttendanceCategoryTable getSchema() {
        return this.table;
    }

    public CategoryIdInQuery(OrmaConnection cond, AttendanceCategoryTable table2) {
        super(cond);
        this.table = table2;
    }

    /**
     * Copy constructor used by clone. It keeps the source's schema, so later conditions still name
     * AttendanceCategoryTable columns.
     */
    public CategoryIdInQuery(CategoryIdInQuery that) {
        super(that);
        this.table = that.getSchema();
    }

    /**
     * Returns the same builder, cast back to its own type, so more conditions can be chained
     * before execute.
     */
    public CategoryIdInQuery idNotIn(Collection ids) {
        // The condition keeps the ids not among the given ones (NOT IN).
        return (CategoryIdInQuery) in(true, this.table.idColumn, ids);
    }
}
