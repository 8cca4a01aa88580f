package app.childcare.data;

/**
 * Query builder over AttendanceCategoryReasonTable, with no condition helpers of its own. A copy
 * keeps the same table.
 */
public class ChildLinkQuery extends f3.b_2 {
    final AttendanceCategoryReasonTable table;

    public ChildLinkQuery(ChildLinkQuery other) {
        super(other);
        this.table = other.l();
    }

    public ChildLinkQuery(f3.d_2 dataQuery, AttendanceCategoryReasonTable table) {
        super(dataQuery);
        this.table = table;
    }

    @Override
    public ChildLinkQuery clone() {
        return new ChildLinkQuery(this);
    }

    @Override
    public AttendanceCategoryReasonTable l() {
        return this.table;
    }

}
