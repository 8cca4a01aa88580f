/*
 * Builds SELECT queries over the AttendanceCategoryModel table that return ReasonCategory objects.
 * Each instance keeps the table schema it reads from. Every copy path (clone(), the copy
 * constructor and the upserter constructor) takes that schema from its source, so derived queries
 * hit the same table and alias.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class AttendanceCategoryQuery extends Selector<ReasonCategory, AttendanceCategoryQuery> {
    final AttendanceCategoryTable table;

    public AttendanceCategoryQuery(OrmaConnection from, AttendanceCategoryTable attendanceCategoryTable) {
        super(from);
        this.table = attendanceCategoryTable;
    }

    @Override
    public AttendanceCategoryQuery clone() {
        return new AttendanceCategoryQuery(this);
    }

    @Override
    public AttendanceCategoryTable getSchema() {
        return this.table;
    }

    /**
     * Adds an id = j condition on the table's primary key column and returns the query for further
     * chaining.
     */
    public AttendanceCategoryQuery whereId(long j) {
        return (AttendanceCategoryQuery) where(this.table.idColumn, "=", j);
    }

    public AttendanceCategoryQuery(AttendanceCategoryQuery attendanceCategoryQuery) {
        super(attendanceCategoryQuery);
        this.table = attendanceCategoryQuery.getSchema();
    }

    /**
     * Lets AttendanceCategoryUpserter.selector() turn an upserter into a query over the same
     * table.
     */
    public AttendanceCategoryQuery(AttendanceCategoryUpserter attendanceCategoryUpserter) {
        super(attendanceCategoryUpserter);
        this.table = attendanceCategoryUpserter.getSchema();
    }
}
