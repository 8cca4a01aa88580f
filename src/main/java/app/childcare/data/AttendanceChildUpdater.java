/*
 * Builds UPDATE statements on AttendanceChildTable for AttendanceModel rows. It is created only
 * from another updater or from an AttendanceModelInserter, taking the schema from it, and
 * whereId() narrows the update to one primary key.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Updater;

public class AttendanceChildUpdater extends Updater<AttendanceModel, AttendanceChildUpdater> {
	final AttendanceChildTable table;

	@Override
	public AttendanceChildTable getSchema() {
		return table;
	}

	public AttendanceChildUpdater(AttendanceChildUpdater other) {
		super(other);
		this.table = other.getSchema();
	}

	public AttendanceChildUpdater(AttendanceModelInserter query) {
		super(query);
		this.table = query.getSchema();
	}

	public AttendanceChildUpdater whereId(long value) {
		return (AttendanceChildUpdater) where(table.idColumn, "=", value);
	}

	@Override
	public AttendanceChildUpdater clone() {
		return new AttendanceChildUpdater(this);
	}
}
