package app.childcare.data;

public class AttendanceCategoryReasonUpdate extends f3.g_2 {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonUpdate(AttendanceCategoryReasonUpdate dao) {
		super(dao);
		this.table = dao.l();
	}

	public AttendanceCategoryReasonUpdate(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public AttendanceCategoryReasonUpdate clone() {
		return new AttendanceCategoryReasonUpdate(this);
	}

	@Override
	public AttendanceCategoryReasonTable l() {
		return this.table;
	}

	/**
	 * Matches the primary key, so at most one row changes. saveEntity uses that changed-row count
	 * to decide between update and insert.
	 */
	public AttendanceCategoryReasonUpdate whereId(long value) {
		return (AttendanceCategoryReasonUpdate) s(this.table.idColumn, "=", Long.valueOf(value));
	}
}
