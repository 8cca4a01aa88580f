/*
 * Saves ChildLink rows of the AttendanceCategoryReasonModel table as an Orma Relation. saveEntity
 * first upserts the linked category and reason through their own upserters, then tries an update
 * by id and falls back to an insert. selector() and newUpdate() build query and update objects
 * that share this DAO's connection and schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class AttendanceCategoryReasonDao extends Relation<ChildLink, AttendanceCategoryReasonDao> {
	final AttendanceCategoryReasonTable table;

	public AttendanceCategoryReasonDao(OrmaConnection database, AttendanceCategoryReasonTable table) {
		super(database);
		this.table = table;
	}

	public AttendanceCategoryReasonDao(AttendanceCategoryReasonDao dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public AttendanceCategoryReasonDao clone() {
		return new AttendanceCategoryReasonDao(this);
	}

	@Override
	public AttendanceCategoryReasonTable getSchema() {
		return this.table;
	}

	@Override
	public AttendanceCategoryReasonQuery selector() {
		return new AttendanceCategoryReasonQuery(this);
	}

	public AttendanceCategoryReasonUpdate newUpdate() {
		return new AttendanceCategoryReasonUpdate(this);
	}

	/**
	 * The getChild() and getNursery() objects are upserted first so their ids exist before the
	 * link row refers to them, and absent ones are stored as NULL. For example, an entity with id
	 * 12 when no row 12 exists makes the update return 0, so a new row is inserted instead.
	 * Because values holds no id, the database assigns a fresh id rather than 12. An id of 0 skips
	 * the update.
	 */
	public ChildLink saveEntity(ChildLink entity) {
		ContentValues values = new ContentValues();
		values.put("`category`", entity.getChild() != null ? Long.valueOf(new AttendanceCategoryUpserter(this.conn, AttendanceCategoryTable.INSTANCE).upsert(entity.getChild()).getId()) : null);
		values.put("`reason`", entity.getNursery() != null ? Long.valueOf(new ReasonUpserter(this.conn, ReasonTable.INSTANCE).upsert(entity.getNursery()).getId()) : null);
		if (entity.getId() != 0 && ((AttendanceCategoryReasonUpdate) newUpdate().whereId(entity.getId()).putAll(values)).execute() != 0) {
			return (ChildLink) selector().whereIdEquals(entity.getId()).value();
		}
		return (ChildLink) this.conn.findByRowId(this.table, this.conn.insert(this.table, values, 0));
	}

	@Override
	public ChildLink upsertWithoutTransaction(ChildLink obj) {
		return saveEntity((ChildLink) obj);
	}
}
