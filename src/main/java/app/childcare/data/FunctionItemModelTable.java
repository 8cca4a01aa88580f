/*
 * Describes the one-column FunctionItemModel table to Orma: its SQL, its id column, how a
 * CategoryModel is read from a cursor and how it is bound into statements. INSTANCE is created
 * with no alias and registered through Schemas.register. The alias constructor builds the id
 * column and the result column list together. The selector and updater classes for CategoryModel
 * take their table and id column from here.
 */
package app.childcare.data;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public class FunctionItemModelTable implements Schema {

    /**
     * Shared by every AppDatabase accessor for this table; it has no alias.
     */
    public static final FunctionItemModelTable INSTANCE = (FunctionItemModelTable) Schemas.register(new FunctionItemModelTable());

    private final String alias;
    public final ColumnDef idColumn;
    private final String[] columns;

    public FunctionItemModelTable() {
        this(null);
    }

    @Override
    public String getCreateTableStatement() {
        // This must stay in step with columns, bindValues, toBindArgs and getInsertStatement(),
        // because all four assume the single `id` column.
        return "CREATE TABLE `FunctionItemModel` (`id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String getTableName() {
        return "FunctionItemModel";
    }

    @Override
    public String getSelectFromTableClause() {
        // With alias f this gives `FunctionItemModel` AS `f`; with no alias it gives only the
        // quoted name.
        return "`" + getTableName() + "`" + (alias == null ? "" : " AS `" + alias + "`");
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.emptyList();
    }

    @Override
    public CategoryModel newModelFromCursor(OrmaConnection context, Cursor cursor, int columnOffset) {
        // Only the id is read, from the cursor column at columnOffset, so a joined query must
        // place this table's columns starting there.
        CategoryModel entity = new CategoryModel();
        entity.setId(cursor.getLong(columnOffset + 0));
        return entity;
    }

    public void bindValues(OrmaConnection context, DatabaseStatement statement, CategoryModel entity, boolean close) {
        // Bind indexes start at 1, so `id` goes to slot 1 to match the single "?" in
        // getInsertStatement().
        statement.bindLong(1, entity.getId());
    }

    @Override
    public void bindArgs(OrmaConnection context, DatabaseStatement statement, Object entity, boolean close) {
        bindValues(context, statement, (CategoryModel) entity, close);
    }

    /**
     * Same order as the bind slots: args[0] is the id.
     */
    public Object[] toBindArgs(OrmaConnection context, CategoryModel entity, boolean close) {
        Object[] args = new Object[1];
        args[0] = entity.getId();
        return args;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection context, Object entity, boolean close) {
        return toBindArgs(context, (CategoryModel) entity, close);
    }

    @Override
    public String[] getDefaultResultColumns() {
        return columns;
    }

    @Override
    public String getEscapedTableName() {
        return "`" + getTableName() + "`";
    }

    @Override
    public ColumnDef getPrimaryKey() {
        return idColumn;
    }

    @Override
    public Class getModelClass() {
        return CategoryModel.class;
    }

    @Override
    public String getEscapedTableAlias() {
        // Null when there is no alias, unlike getSelectFromTableClause(), which always returns the
        // table name.
        return alias == null ? null : "`" + alias + "`";
    }

    public FunctionItemModelTable(Aliases.ColumnPath aliasSpec) {
        alias = aliasSpec == null ? null : aliasSpec.getAlias();
        // The getter casts to CategoryModel, so passing any other entity throws
        // ClassCastException.
        idColumn = new ColumnDef(this, "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY) {
            public Long toLong(CategoryModel value) {
                return value.getId();
            }

            // Reads the column value from an entity
            @Override
            public Object get(Object entity) {
                return toLong((CategoryModel) entity);
            }
        };
        // getDefaultResultColumns() returns this array, so the default result lists only the id
        // column's qualified name.
        columns = new String[]{
            idColumn.getQualifiedName(),
        };
    }

    @Override
    public String getInsertStatement(int conflictAlgorithm, boolean allowIdValue) {
        StringBuilder builder = new StringBuilder("INSERT");
        switch (conflictAlgorithm) {
            case 0: break;
            case 1: builder.append(" OR ROLLBACK"); break;
            case 2: builder.append(" OR ABORT"); break;
            case 3: builder.append(" OR FAIL"); break;
            case 4: builder.append(" OR IGNORE"); break;
            case 5: builder.append(" OR REPLACE"); break;
            default: throw new IllegalArgumentException("Invalid OnConflict algorithm: " + conflictAlgorithm);
        }
        builder.append(" INTO `FunctionItemModel` (`id`) VALUES (?)");
        return builder.toString();
    }
}
