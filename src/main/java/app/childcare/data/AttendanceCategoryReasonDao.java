package app.childcare.data;

import android.content.ContentValues;

public class AttendanceCategoryReasonDao extends f3.e_2 {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonDao(f3.d_2 database, AttendanceCategoryReasonTable table) {
		super(database);
		this.table = table;
	}

	public AttendanceCategoryReasonDao(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public AttendanceCategoryReasonDao clone() {
		return new AttendanceCategoryReasonDao(this);
	}

	@Override
	public AttendanceCategoryReasonTable l() {
		return this.table;
	}

	@Override
	public AttendanceCategoryReasonQuery u() {
		return new AttendanceCategoryReasonQuery(this);
	}

	public AttendanceCategoryReasonUpdate newUpdate() {
		return new AttendanceCategoryReasonUpdate(this);
	}

	/**
	 * Upserts the linked category and reason first, so the row stores their current ids. A missing
	 * link stores NULL.
	 */
	public ChildLink saveEntity(ChildLink entity) {
		ContentValues values = new ContentValues();
		values.put("`category`", entity.getChild() != null ? Long.valueOf(new AttendanceCategoryUpserter(this.j, AttendanceCategoryTable.INSTANCE).upsert(entity.getChild()).getId()) : null);
		values.put("`reason`", entity.getNursery() != null ? Long.valueOf(new ReasonUpserter(this.j, ReasonTable.INSTANCE).upsert(entity.getNursery()).getId()) : null);
		// An id of 0 means the row was never stored. Otherwise, an update that changes no row
		// falls through to an insert.
		if (entity.getId() != 0 && ((AttendanceCategoryReasonUpdate) newUpdate().whereId(entity.getId()).u(values)).t() != 0) {
			return (ChildLink) u().whereIdEquals(entity.getId()).M();
		}
		return (ChildLink) this.j.d(this.table, this.j.k(this.table, values, 0));
	}

	@Override
	public Object x(Object obj) {
		return saveEntity((ChildLink) obj);
	}
}
