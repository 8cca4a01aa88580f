package app.childcare.data;

import android.content.ContentValues;

public class CategoryModelDao extends f3.e_2 {
	final FunctionItemModelTable table;

	public CategoryModelDao(f3.d_2 database, FunctionItemModelTable table) {
		super(database);
		this.table = table;
	}

	public CategoryModelDao(CategoryModelDao dao) {
		super(dao);
		this.table = dao.l();
	}

	@Override
	public CategoryModelDao clone() {
		return new CategoryModelDao(this);
	}

	@Override
	public FunctionItemModelTable l() {
		return this.table;
	}

	@Override
	public FunctionItemModelSelect u() {
		return new FunctionItemModelSelect(this);
	}

	public FunctionItemModelUpdate newUpdate() {
		return new FunctionItemModelUpdate(this);
	}

	/**
	 * Only the id is written. A matching row is rewritten with the same id and then reread. When
	 * nothing matches, a new row with that id is inserted.
	 */
	public CategoryModel saveEntity(CategoryModel entity) {
		ContentValues values = new ContentValues();
		values.put("`id`", Long.valueOf(entity.getId()));
		if (((FunctionItemModelUpdate) newUpdate().filterById(entity.getId()).u(values)).t() != 0) {
			return (CategoryModel) u().filterById(entity.getId()).M();
		}
		return (CategoryModel) this.j.d(this.table, this.j.k(this.table, values, 0));
	}

	@Override
	public Object x(Object obj) {
		return saveEntity((CategoryModel) obj);
	}
}
