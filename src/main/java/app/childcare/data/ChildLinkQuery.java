/*
 * Orma delete builder for ChildLink rows. Its schema is an AttendanceCategoryReasonTable held in a
 * final field.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class ChildLinkQuery extends Deleter<ChildLink, ChildLinkQuery> {
    final AttendanceCategoryReasonTable table;

    /**
     * Copy constructor used by clone(); it takes the schema from the source, so the copy targets
     * the same table.
     */
    public ChildLinkQuery(ChildLinkQuery other) {
        super(other);
        this.table = other.getSchema();
    }

    public ChildLinkQuery(OrmaConnection dataQuery, AttendanceCategoryReasonTable table) {
        super(dataQuery);
        this.table = table;
    }

    @Override
    public ChildLinkQuery clone() {
        return new ChildLinkQuery(this);
    }

    @Override
    public AttendanceCategoryReasonTable getSchema() {
        return this.table;
    }

}
