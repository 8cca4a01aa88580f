package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

import java.util.Collection;

/**
 * Query over MessageCategoryTable. Copies made by clone keep the same table.
 */
public class CategoryCollectionQuery extends Deleter<CategoryModel2, CategoryCollectionQuery> {

    final MessageCategoryTable table;

    @Override
    public MessageCategoryTable getSchema() {
        return table;
    }

    /**
     * Keeps the rows whose id is not among the given ids (NOT IN). The cast assumes the call
     * returns this query type.
     */
    public CategoryCollectionQuery idNotIn(Collection ids) {
        return (CategoryCollectionQuery)in(true, table.idColumn, ids);
    }

    @Override
    public CategoryCollectionQuery clone() {
        return new CategoryCollectionQuery(this);
    }

    public CategoryCollectionQuery(OrmaConnection tableQuery, MessageCategoryTable table) {
        super(tableQuery);
        this.table = table;
    }

    public CategoryCollectionQuery(CategoryCollectionQuery other) {
        super(other);
        this.table = other.getSchema();
    }
}
