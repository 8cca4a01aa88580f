package app.childcare.data;

/**
 * Delete builder bound to FunctionItemModelTable. clone() keeps the same table.
 */
public class CategoryModelDelete extends f3.b_2 {
	final FunctionItemModelTable table;

	public CategoryModelDelete(CategoryModelDelete dao) {
		super(dao);
		this.table = dao.l();
	}

	public CategoryModelDelete(f3.d_2 database, FunctionItemModelTable table) {
		super(database);
		this.table = table;
	}

	@Override
	public CategoryModelDelete clone() {
		return new CategoryModelDelete(this);
	}

	@Override
	public FunctionItemModelTable l() {
		return this.table;
	}
}
