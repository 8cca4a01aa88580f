/*
 * Update builder for ChildLink rows of the AttendanceCategoryReasonModel table.
 * AttendanceCategoryReasonDao.saveEntity uses it with whereId and the new column values, and a
 * zero result from execute() sends that method on to an insert.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class AttendanceCategoryReasonUpdate extends Updater<ChildLink, AttendanceCategoryReasonUpdate> {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonUpdate(AttendanceCategoryReasonUpdate dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	public AttendanceCategoryReasonUpdate(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public AttendanceCategoryReasonUpdate clone() {
		return new AttendanceCategoryReasonUpdate(this);
	}

	@Override
	public AttendanceCategoryReasonTable getSchema() {
		return this.table;
	}

	public AttendanceCategoryReasonUpdate whereId(long value) {
		return (AttendanceCategoryReasonUpdate) where(this.table.idColumn, "=", Long.valueOf(value));
	}
}
