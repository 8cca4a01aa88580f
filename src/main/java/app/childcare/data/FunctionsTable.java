package app.childcare.data;

import android.database.Cursor;

import com.github.gfx.android.orma.exception.NoValueException;

import java.util.Collections;
import java.util.List;

/**
 * FunctionsModel has no primary key, so i() returns the SQLite rowid column in place of one.
 */
public class FunctionsTable implements w2.l_2 {
    public static final FunctionsTable instance = (FunctionsTable) b3.d_2.b(new FunctionsTable());
    private final String tableName;
    private final String[] columnNames;
    public final w2.d_2 rowIdColumn;
    public final w2.d_2 idColumn;
    public final w2.d_2 functionNameColumn;
    public final w2.d_2 levelColumn;

    public FunctionsTable() {
        this((b3.a_2.a_3) null);
    }

    @Override
    public String a() {
        return "FunctionsModel";
    }

    @Override
    public String b() {
        // No key or uniqueness constraint, so duplicate rows are accepted. The `id` column holds
        // the entity's child id.
        return "CREATE TABLE `FunctionsModel` (`id` INTEGER NOT NULL, `function_name` TEXT NOT NULL, `level` INTEGER NOT NULL)";
    }

    @Override
    public String c() {
        StringBuilder build = new StringBuilder();
        build.append("`FunctionsModel`").append(this.tableName != null ? " AS `" + this.tableName + "`" : "");
        return build.toString();
    }

    @Override
    public List d() {
        return Collections.emptyList();
    }

    @Override
    public Object[] f(w2.i_2 connection, Object value, boolean forInsert) {
        return toValues(connection, (FunctionItem) value, forInsert);
    }

    @Override
    public void g(w2.i_2 connection, x2.c_2 stmt, Object instance, boolean forInsert) {
        bindStatement(connection, stmt, (FunctionItem) instance, forInsert);
    }

    @Override
    public String h() {
        return "`FunctionsModel`";
    }

    @Override
    public w2.d_2 i() {
        return rowIdColumn;
    }

    @Override
    public String[] j() {
        return columnNames;
    }

    @Override
    public String k(int onConflict, boolean withRowid) {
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
        // All three columns are always bound. withRowid changes nothing here because the rowid is
        // never inserted.
        builder.append(" INTO " + "`FunctionsModel`" + " (" + "`id`,`function_name`,`level`" + ") VALUES (?,?,?)");
        return builder.toString();
    }

    @Override
    public String l() {
        return this.tableName != null ? "`" + this.tableName + "`" : null;
    }

    @Override
    public Class m() {
        return FunctionItem.class;
    }

    public void bindStatement(w2.i_2 connection, x2.c_2 stmt, FunctionItem entity, boolean forInsert) {
        // The `id` column is filled from getChildId().
        stmt.d(1, entity.getChildId());
        stmt.a(2, entity.getKey());
        stmt.d(3, (long) entity.getLevel());
    }

    public Object[] toValues(w2.i_2 connection, FunctionItem entity, boolean forInsert) {
        Long childId = entity.getChildId();
        // function_name is NOT NULL, so a null key is rejected here with IllegalArgumentException.
        if (entity.getKey() == null) {
            throw new IllegalArgumentException("FunctionsModel.function_name must not be null, or use @Nullable to declare it as NULL");
        } else {
            return new Object[]{childId, entity.getKey(), entity.getLevel()};
        }
    }

    @Override
    public FunctionItem e(w2.i_2 connection, Cursor cursor, int offset) {
        FunctionItem result = new FunctionItem();
        // Offsets 0 to 2 follow columnNames. The rowid is not in that list and is never read.
        result.setChildId(cursor.getLong(0 + offset));
        result.setKey(cursor.getString(1 + offset));
        result.setLevel(cursor.getInt(2 + offset));
        return result;
    }

    public FunctionsTable(b3.a_2.a_3 alias) {
        tableName = alias != null ? alias.g() : null;
        // The table has no primary key, so the SQLite rowid stands in for it.
        this.rowIdColumn = new w2.d_2(this, "_rowid_", Long.TYPE, "INTEGER", w2.d_2.f | w2.d_2.h) {
            @Override
            public Object c(Object o) {
                return getValue((FunctionItem) o);
            }

            // Always throws, because the entity has no field for the rowid.
            public Long getValue(FunctionItem entity) {
                throw new NoValueException("Missing @PrimaryKey definition");
            }
        };
        this.idColumn = new w2.d_2(this, "id", Long.TYPE, "INTEGER", 0) {
            @Override
            public Object c(Object o) {
                return getValue((FunctionItem) o);
            }

            public Long getValue(FunctionItem entity) {
                return entity.getChildId();
            }
        };
        this.functionNameColumn = new w2.d_2(this, "function_name", String.class, "TEXT", 0) {
            @Override
            public Object c(Object o) {
                return getValue((FunctionItem) o);
            }

            public String getValue(FunctionItem entity) {
                return entity.getKey();
            }
        };
        this.levelColumn = new w2.d_2(this, "level", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object c(Object o) {
                return getValue((FunctionItem) o);
            }

            public Integer getValue(FunctionItem entity) {
                return entity.getLevel();
            }
        };
        // The rowid column is left out, so selects and inserts cover only the three stored
        // columns.
        this.columnNames = new String[]{this.idColumn.b(), this.functionNameColumn.b(), this.levelColumn.b()};
    }
}
