/*
 * Persists CategoryModel2 objects to the table described by MessageCategoryTable, storing the
 * name, sortNo and id. save() runs an UPDATE for the entity's id and rereads the row if one
 * changed. Otherwise it inserts the values, id included, and reads the new row by its row id.
 * upsertWithoutTransaction() only calls save(), which opens no transaction.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Relation;

import android.content.ContentValues;

public class CategoryDao extends Relation<CategoryModel2, CategoryDao> {

    final MessageCategoryTable table;

    @Override
    public MessageCategoryTable getSchema() {
        return table;
    }

    public CategoryDao(OrmaConnection tableQuery, MessageCategoryTable table) {
        super(tableQuery);
        this.table = table;
    }

    @Override
    public CategoryDao clone() {
        return new CategoryDao(this);
    }

    @Override
    public MessageIdSelect selector() {
        return new MessageIdSelect(this);
    }

    public MessageIdUpdate newUpdateQuery() {
        return new MessageIdUpdate(this);
    }

    public CategoryModel2 save(CategoryModel2 entity) {
        ContentValues cv = new ContentValues();
        cv.put("`name`", entity.getName() != null
                ? entity.getName() : null);
        // sortNo is a primitive int, so it is always written, and an unset value is stored as 0.
        cv.put("`sortNo`", entity.getSortNo());
        cv.put("`id`", entity.getId());
        if (((MessageIdUpdate) newUpdateQuery().whereId(entity.getId()).putAll(cv)).execute() != 0) {
            return (CategoryModel2) selector().whereId(entity.getId()).value();
        } else {
            long id = conn.insert(table, cv, 0);
            return (CategoryModel2) conn.findByRowId(table, id);
        }
    }

    @Override
    public CategoryModel2 upsertWithoutTransaction(CategoryModel2 entity) {
        return save((CategoryModel2)entity);
    }

    public CategoryDao(CategoryDao other) {
        super(other);
        this.table = other.getSchema();
    }
}
