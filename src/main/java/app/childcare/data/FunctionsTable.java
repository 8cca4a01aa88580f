/*
 * Describes the FunctionsModel table of FunctionItem rows: three NOT NULL columns written from a
 * child id, a key string and a level. The column order is shared by getInsertStatement(),
 * bindStatement(), toValues(), newModelFromCursor() and columnNames, so all five change together
 * when a column changes. rowIdColumn never yields a value from an entity, so nothing can be looked
 * up or written by key.
 */
package app.childcare.data;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.exception.NoValueException;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * FunctionsModel has no primary key, so getPrimaryKey() returns the SQLite rowid column in place of
 * one.
 */
public class FunctionsTable implements Schema {
    /**
     * Built without an alias and registered with Schemas when the class loads.
     */
    public static final FunctionsTable INSTANCE = (FunctionsTable) Schemas.register(new FunctionsTable());
    private final String tableName;
    private final String[] columnNames;
    public final ColumnDef rowIdColumn;
    public final ColumnDef idColumn;
    public final ColumnDef functionNameColumn;
    public final ColumnDef levelColumn;

    public FunctionsTable() {
        this((Aliases.ColumnPath) null);
    }

    @Override
    public String getTableName() {
        return "FunctionsModel";
    }

    @Override
    public String getCreateTableStatement() {
        // No column is a primary key and all are NOT NULL, so duplicate rows are allowed, and a
        // null key is refused by SQLite as well as by toValues().
        return "CREATE TABLE `FunctionsModel` (`id` INTEGER NOT NULL, `function_name` TEXT NOT NULL, `level` INTEGER NOT NULL)";
    }

    @Override
    public String getSelectFromTableClause() {
        StringBuilder build = new StringBuilder();
        // With alias "f" this gives `FunctionsModel` AS `f`. With no alias, as for INSTANCE, it is
        // just the quoted table name.
        build.append("`FunctionsModel`").append(this.tableName != null ? " AS `" + this.tableName + "`" : "");
        return build.toString();
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.emptyList();
    }

    @Override
    public Object[] convertToArgs(OrmaConnection connection, Object value, boolean forInsert) {
        return toValues(connection, (FunctionItem) value, forInsert);
    }

    @Override
    public void bindArgs(OrmaConnection connection, DatabaseStatement stmt, Object instance, boolean forInsert) {
        bindStatement(connection, stmt, (FunctionItem) instance, forInsert);
    }

    @Override
    public String getEscapedTableName() {
        return "`FunctionsModel`";
    }

    @Override
    public ColumnDef getPrimaryKey() {
        return rowIdColumn;
    }

    @Override
    public String[] getDefaultResultColumns() {
        return columnNames;
    }

    @Override
    public String getInsertStatement(int onConflict, boolean withRowid) {
        StringBuilder builder = new StringBuilder();
        builder.append("INSERT");
        switch (onConflict) {
            case 0:
                break;
            case 1:
                builder.append(" OR ROLLBACK");
                break;
            case 2:
                builder.append(" OR ABORT");
                break;
            case 3:
                builder.append(" OR FAIL");
                break;
            case 4:
                builder.append(" OR IGNORE");
                break;
            case 5:
                builder.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // withRowid is ignored: there is no own id column to leave out, so all three columns are
        // always listed.
        builder.append(" INTO " + "`FunctionsModel`" + " (" + "`id`,`function_name`,`level`" + ") VALUES (?,?,?)");
        return builder.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        return this.tableName != null ? "`" + this.tableName + "`" : null;
    }

    @Override
    public Class getModelClass() {
        return FunctionItem.class;
    }

    public void bindStatement(OrmaConnection connection, DatabaseStatement stmt, FunctionItem entity, boolean forInsert) {
        // Binds in the insert column order, with getChildId() filling the `id` column. forInsert
        // is ignored, since no key is ever bound.
        stmt.bindLong(1, entity.getChildId());
        stmt.bindString(2, entity.getKey());
        stmt.bindLong(3, (long) entity.getLevel());
    }

    public Object[] toValues(OrmaConnection connection, FunctionItem entity, boolean forInsert) {
        Long childId = entity.getChildId();
        // A null key throws IllegalArgumentException here. Otherwise the array always has three
        // entries, whatever forInsert says.
        if (entity.getKey() == null) {
            throw new IllegalArgumentException("FunctionsModel.function_name must not be null, or use @Nullable to declare it as NULL");
        } else {
            return new Object[]{childId, entity.getKey(), entity.getLevel()};
        }
    }

    @Override
    public FunctionItem newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset) {
        FunctionItem result = new FunctionItem();
        // Reads the three columns at offset, offset + 1 and offset + 2, the order of columnNames.
        // The rowid is not among the default result columns, so it is never read.
        result.setChildId(cursor.getLong(0 + offset));
        result.setKey(cursor.getString(1 + offset));
        result.setLevel(cursor.getInt(2 + offset));
        return result;
    }

    public FunctionsTable(Aliases.ColumnPath alias) {
        tableName = alias != null ? alias.getAlias() : null;
        // The table has no primary key, so the SQLite rowid stands in for it.
        this.rowIdColumn = new ColumnDef(this, "_rowid_", Long.TYPE, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE) {
            @Override
            public Object get(Object o) {
                return getValue((FunctionItem) o);
            }

            public Long getValue(FunctionItem entity) {
                // Any attempt to read an entity's primary-key value through this column throws
                // NoValueException.
                throw new NoValueException("Missing @PrimaryKey definition");
            }
        };
        // Flag 0 marks a plain column with no NULLABLE flag, matching NOT NULL in the CREATE TABLE
        // statement.
        this.idColumn = new ColumnDef(this, "id", Long.TYPE, "INTEGER", 0) {
            @Override
            public Object get(Object o) {
                return getValue((FunctionItem) o);
            }

            public Long getValue(FunctionItem entity) {
                return entity.getChildId();
            }
        };
        this.functionNameColumn = new ColumnDef(this, "function_name", String.class, "TEXT", 0) {
            @Override
            public Object get(Object o) {
                return getValue((FunctionItem) o);
            }

            public String getValue(FunctionItem entity) {
                return entity.getKey();
            }
        };
        this.levelColumn = new ColumnDef(this, "level", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object get(Object o) {
                return getValue((FunctionItem) o);
            }

            public Integer getValue(FunctionItem entity) {
                return entity.getLevel();
            }
        };
        // _rowid_ is left out, so default selects return exactly the three stored columns.
        this.columnNames = new String[]{this.idColumn.getQualifiedName(), this.functionNameColumn.getQualifiedName(), this.levelColumn.getQualifiedName()};
    }
}
