/*
 * Deleter for CategoryModel rows over FunctionItemModelTable. It adds no conditions of its own,
 * and clone() goes through the copy constructor so the copy keeps the same schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class CategoryModelDelete extends Deleter<CategoryModel, CategoryModelDelete> {
	final FunctionItemModelTable table;

	public CategoryModelDelete(CategoryModelDelete dao) {
		super(dao);
		this.table = dao.getSchema();
	}

	public CategoryModelDelete(OrmaConnection database, FunctionItemModelTable table) {
		super(database);
		this.table = table;
	}

	@Override
	public CategoryModelDelete clone() {
		return new CategoryModelDelete(this);
	}

	@Override
	public FunctionItemModelTable getSchema() {
		return this.table;
	}
}
