/*
 * Relation that stores CategoryModel entities through FunctionItemModelTable, using
 * FunctionItemModelSelect and FunctionItemModelUpdate as its query and update builders. saveEntity
 * writes only the id column.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class CategoryModelDao extends Relation<CategoryModel, CategoryModelDao> {
	final FunctionItemModelTable table;

	public CategoryModelDao(OrmaConnection database, FunctionItemModelTable table) {
		super(database);
		this.table = table;
	}

	public CategoryModelDao(CategoryModelDao dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	@Override
	public CategoryModelDao clone() {
		return new CategoryModelDao(this);
	}

	@Override
	public FunctionItemModelTable getSchema() {
		return this.table;
	}

	@Override
	public FunctionItemModelSelect selector() {
		return new FunctionItemModelSelect(this);
	}

	public FunctionItemModelUpdate newUpdate() {
		return new FunctionItemModelUpdate(this);
	}

	/**
	 * Updates the row with this id, which rewrites the id to itself. If a row matched, it is read
	 * back; otherwise a row is inserted with the given id. For example, if id 5 is stored the
	 * update count is 1 and row 5 is returned; if it is absent, a new row carrying id 5 is
	 * inserted.
	 */
	public CategoryModel saveEntity(CategoryModel entity) {
		ContentValues values = new ContentValues();
		values.put("`id`", Long.valueOf(entity.getId()));
		if (((FunctionItemModelUpdate) newUpdate().filterById(entity.getId()).putAll(values)).execute() != 0) {
			return (CategoryModel) selector().filterById(entity.getId()).value();
		}
		return (CategoryModel) this.conn.findByRowId(this.table, this.conn.insert(this.table, values, 0));
	}

	@Override
	public CategoryModel upsertWithoutTransaction(CategoryModel obj) {
		return saveEntity((CategoryModel) obj);
	}
}
