package app.childcare.data;

import java.util.Collection;

/**
 * Query over MessageCategoryTable. Copies made by clone keep the same table.
 */
public class CategoryCollectionQuery extends f3.b_2 {

    final MessageCategoryTable table;

    @Override
    public MessageCategoryTable l() {
        return table;
    }

    /**
     * Filters MessageCategoryTable's id column against the given ids. The cast assumes the call
     * returns this query type.
     */
    public CategoryCollectionQuery whereIn(Collection ids) {
        return (CategoryCollectionQuery)n(true, table.idColumn, ids);
    }

    @Override
    public CategoryCollectionQuery clone() {
        return new CategoryCollectionQuery(this);
    }

    public CategoryCollectionQuery(f3.d_2 tableQuery, MessageCategoryTable table) {
        super(tableQuery);
        this.table = table;
    }

    public CategoryCollectionQuery(CategoryCollectionQuery other) {
        super(other);
        this.table = other.l();
    }
}
