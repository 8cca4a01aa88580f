/*
 * Describes the BadgeModel table to the Orma library: its name, an optional alias, two columns,
 * and the CREATE and INSERT SQL. It also converts BadgeModel objects to statement arguments and
 * back from cursor rows. The constructor builds both column definitions and fixes the default
 * column order as count, then function_name. The INSERT column list, bindValues, toValues and
 * newModelFromCursor all rely on that same order, so a change to one must be made in all of them.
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

public class BadgeTable implements Schema {
    /**
     * Created and registered with Schemas once, when the class loads, and shared through this
     * field.
     */
    public static final BadgeTable INSTANCE = ((BadgeTable) Schemas.register(new BadgeTable()));

    /**
     * Null for the plain table. It is set only when the table is built from a column path, so the
     * table can appear under another name in a query.
     */
    private final String alias;
    public final ColumnDef countColumn;
    private final String[] columns;
    public final ColumnDef functionNameColumn;

    @Override // Schema
    public String getSelectFromTableClause() {
        // With alias b this gives `BadgeModel` AS `b`; with no alias it gives just `BadgeModel`.
        return "`BadgeModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override // Schema
    public String getEscapedTableName() {
        return "`BadgeModel`";
    }

    @Override // Schema
    public String[] getDefaultResultColumns() {
        return this.columns;
    }

    @Override // Schema
    public String getEscapedTableAlias() {
        return this.alias != null ? "`" + this.alias + "`" : null;
    }

    @Override // Schema
    public List getCreateIndexStatements() {
        return Collections.EMPTY_LIST;
    }

    @Override // Schema
    public Class getModelClass() {
        return BadgeModel.class;
    }

    /**
     * function_name is the primary key, so a badge is identified by its name and the table has no
     * automatic id column.
     */
    @Override // Schema
    public ColumnDef getPrimaryKey() {
        return this.functionNameColumn;
    }

    @Override // Schema
    public String getTableName() {
        return "BadgeModel";
    }

    @Override // Schema
    public String getCreateTableStatement() {
        return "CREATE TABLE `BadgeModel` (`count` INTEGER NOT NULL, `function_name` TEXT PRIMARY KEY)";
    }

    /**
     * onConflict chooses the SQLite conflict clause: 0 adds none, and 1 to 5 add ROLLBACK, ABORT,
     * FAIL, IGNORE or REPLACE. For example, 4 gives INSERT OR IGNORE INTO `BadgeModel`
     * (`count`,`function_name`) VALUES (?,?). Any other value throws. withoutAutoId is not used.
     */
    @Override // Schema
    public String getInsertStatement(int onConflict, boolean withoutAutoId) {
        StringBuilder append = new StringBuilder().append("INSERT");
        switch (onConflict) {
            case 0:
                break;
            case 1:
                append.append(" OR ROLLBACK");
                break;
            case 2:
                append.append(" OR ABORT");
                break;
            case 3:
                append.append(" OR FAIL");
                break;
            case 4:
                append.append(" OR IGNORE");
                break;
            case 5:
                append.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        return append.append(" INTO `BadgeModel` (`count`,`function_name`) VALUES (?,?)").toString();
    }

    @Override // Schema
    public Object[] convertToArgs(OrmaConnection database, Object entity, boolean includeAutomatic) {
        return toValues(database, (BadgeModel) entity, includeAutomatic);
    }

    @Override // Schema
    public void bindArgs(OrmaConnection database, DatabaseStatement wrapper, Object entity, boolean includeAutomatic) {
        bindValues(database, wrapper, (BadgeModel) entity, includeAutomatic);
    }

    public BadgeTable() {
        this(null);
    }

    /**
     * A non-null column path supplies the alias used by the select clause; null leaves the table
     * without an alias.
     */
    public BadgeTable(Aliases.ColumnPath transform) {
        this.alias = transform != null ? transform.getAlias() : null;
        String[] names = new String[2];
        this.functionNameColumn = new ColumnDef(this, "function_name", String.class, "TEXT", ColumnDef.PRIMARY_KEY) {
            @Override
            public Object get(Object o) {
                return get((BadgeModel) o);
            }

            public String get(BadgeModel model) {
                return model.getFunctionName();
            }
        };
        this.countColumn = new ColumnDef(this, "count", int.class, "INTEGER", 0) {
            @Override
            public Object get(Object o) {
                return get((BadgeModel) o);
            }

            public Integer get(BadgeModel model) {
                return model.getFunctionCount();
            }
        };
        // newModelFromCursor reads the columns back in this order: count at index 0, then
        // function_name at index 1.
        names[0] = this.countColumn.getQualifiedName();
        names[1] = this.functionNameColumn.getQualifiedName();
        this.columns = names;
    }

    public void bindValues(OrmaConnection databaseWrapper, DatabaseStatement databaseStatement, BadgeModel model, boolean update) {
        // Placeholders are numbered from 1 and follow the INSERT column list, count first and name
        // second. The update flag is not read.
        databaseStatement.bindLong(1, model.getFunctionCount());
        databaseStatement.bindString(2, model.getFunctionName());
    }

    public Object[] toValues(OrmaConnection databaseWrapper, BadgeModel model, boolean update) {
        Integer countInteger = model.getFunctionCount();
        // A null name throws here, before the values array is built.
        if (model.getFunctionName() == null) {
            throw new IllegalArgumentException("BadgeModel.function_name must not be null, or use @Nullable to declare it as NULL");
        }
        return new Object[]{countInteger, model.getFunctionName()};
    }

    /**
     * index is the cursor position of the count column, and the name is read from the next
     * position, matching the default column order. For index 0, count comes from column 0 and
     * function_name from column 1.
     */
    public BadgeModel newModelFromCursor(OrmaConnection databaseWrapper, Cursor cursor, int index) {
        BadgeModel model = new BadgeModel();
        model.setFunctionCount(cursor.getInt(index));
        model.setFunctionName(cursor.getString(index + 1));
        return model;
    }
}
