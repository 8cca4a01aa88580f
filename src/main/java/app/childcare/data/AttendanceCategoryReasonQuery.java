/*
 * Selector over ChildLink rows of the AttendanceCategoryReasonModel table. Every constructor fixes
 * the schema used for conditions, and clone() goes through the copy constructor so the copy keeps
 * the same table.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Selector;

public class AttendanceCategoryReasonQuery extends Selector<ChildLink, AttendanceCategoryReasonQuery> {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonQuery(AttendanceCategoryReasonQuery dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	public AttendanceCategoryReasonQuery(OrmaConnection database, AttendanceCategoryReasonTable table) {
		super(database);
		this.table = table;
	}

	public AttendanceCategoryReasonQuery(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public AttendanceCategoryReasonQuery clone() {
		return new AttendanceCategoryReasonQuery(this);
	}

	@Override
	public AttendanceCategoryReasonTable getSchema() {
		return this.table;
	}

	/**
	 * Adds an id = value condition, so at most one row can match because id is the primary key.
	 */
	public AttendanceCategoryReasonQuery whereIdEquals(long value) {
		return (AttendanceCategoryReasonQuery) where(this.table.idColumn, "=", Long.valueOf(value));
	}

}
