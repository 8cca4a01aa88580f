package app.childcare.data;

/**
 * Read builder for `AttendanceCategoryReasonModel`. Every constructor fixes the table, and clone()
 * carries it over.
 */
public class AttendanceCategoryReasonQuery extends f3.f_2 {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonQuery(AttendanceCategoryReasonQuery dao) {
		super(dao);
		this.table = dao.l();
	}

	public AttendanceCategoryReasonQuery(f3.d_2 database, AttendanceCategoryReasonTable table) {
		super(database);
		this.table = table;
	}

	public AttendanceCategoryReasonQuery(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public AttendanceCategoryReasonQuery clone() {
		return new AttendanceCategoryReasonQuery(this);
	}

	@Override
	public AttendanceCategoryReasonTable l() {
		return this.table;
	}

	/**
	 * id is the AUTOINCREMENT primary key, so at most one row matches.
	 */
	public AttendanceCategoryReasonQuery whereIdEquals(long value) {
		return (AttendanceCategoryReasonQuery) s(this.table.idColumn, "=", Long.valueOf(value));
	}

	@Override
	public w2.m_2 v() {
		return clone();
	}
}
