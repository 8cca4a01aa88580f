package app.childcare.data;

import android.content.ContentValues;

public class CategoryDao extends f3.e_2 {

    final MessageCategoryTable table;

    @Override
    public MessageCategoryTable l() {
        return table;
    }

    public CategoryDao(f3.d_2 tableQuery, MessageCategoryTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public CategoryDao clone() {
        return new CategoryDao(this);
    }

    @Override
    public MessageIdSelect u() {
        return new MessageIdSelect(this);
    }

    public MessageIdUpdate newUpdateQuery() {
        return new MessageIdUpdate(this);
    }

    /**
     * Updates the row with this id. If a row changed, reads it back through MessageIdSelect;
     * otherwise inserts. id is in the values, so a new row keeps the entity's id.
     */
    public CategoryModel2 save(CategoryModel2 entity) {
        ContentValues cv = new ContentValues();
        cv.put("`name`", entity.getName() != null
                ? entity.getName() : null);
        // sortNo is a primitive and is always written, so an unset value is stored as 0, not NULL.
        cv.put("`sortNo`", entity.getSortNo());
        cv.put("`id`", entity.getId());
        if (((MessageIdUpdate) newUpdateQuery().whereId(entity.getId()).u(cv)).t() != 0) {
            return (CategoryModel2) u().whereId(entity.getId()).M();
        } else {
            long id = j.k(table, cv, 0);
            return (CategoryModel2) j.d(table, id);
        }
    }

    @Override
    public Object x(Object entity) {
        return save((CategoryModel2)entity);
    }

    public CategoryDao(CategoryDao other) {
        super(other);
        this.table = other.l();
    }
}
