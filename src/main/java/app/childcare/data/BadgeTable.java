package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Table adapter for BadgeModel rows, one row per function name.
 */
public class BadgeTable implements w2.l_2 {
    public static final BadgeTable INSTANCE = ((BadgeTable) b3.d_2.b(new BadgeTable()));

    private final String alias;
    public final w2.d_2 countColumn;
    private final String[] columns;
    public final w2.d_2 functionNameColumn;

    @Override // w2.l_2
    public String c() {
        // Adds "AS `alias`" only when built with a transform; otherwise only the bare table name
        // is used.
        return "`BadgeModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override // w2.l_2
    public String h() {
        return "`BadgeModel`";
    }

    @Override // w2.l_2
    public String[] j() {
        return this.columns;
    }

    @Override // w2.l_2
    public String l() {
        return this.alias != null ? "`" + this.alias + "`" : null;
    }

    @Override // w2.l_2
    public List d() {
        return Collections.EMPTY_LIST;
    }

    @Override // w2.l_2
    public Class m() {
        return BadgeModel.class;
    }

    @Override // w2.l_2
    public w2.d_2 i() {
        return this.functionNameColumn;
    }

    @Override // w2.l_2
    public String a() {
        return "BadgeModel";
    }

    @Override // w2.l_2
    public String b() {
        // function_name is the primary key, so a second row with the same name conflicts. count
        // must not be null.
        return "CREATE TABLE `BadgeModel` (`count` INTEGER NOT NULL, `function_name` TEXT PRIMARY KEY)";
    }

    @Override // w2.l_2
    public String k(int onConflict, boolean withoutAutoId) {
        StringBuilder append = new StringBuilder().append("INSERT");
        // Codes 0 to 5 pick the conflict clause, and 0 means a plain INSERT. Any other value
        // throws.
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

    @Override // w2.l_2
    public Object[] f(w2.i_2 database, Object entity, boolean includeAutomatic) {
        return toValues(database, (BadgeModel) entity, includeAutomatic);
    }

    @Override // w2.l_2
    public void g(w2.i_2 database, x2.c_2 wrapper, Object entity, boolean includeAutomatic) {
        bindValues(database, wrapper, (BadgeModel) entity, includeAutomatic);
    }

    public BadgeTable() {
        this(null);
    }

    public BadgeTable(b3.a_2.a_3 transform) {
        this.alias = transform != null ? transform.g() : null;
        String[] names = new String[2];
        this.functionNameColumn = new w2.d_2(this, "function_name", String.class, "TEXT", w2.d_2.f) {
            @Override
            public Object c(Object o) {
                return get((BadgeModel) o);
            }

            public String get(BadgeModel model) {
                return model.getFunctionName();
            }
        };
        this.countColumn = new w2.d_2(this, "count", int.class, "INTEGER", 0) {
            @Override
            public Object c(Object o) {
                return get((BadgeModel) o);
            }

            public Integer get(BadgeModel model) {
                return model.getFunctionCount();
            }
        };
        // The order count, function_name must match the INSERT column list, the bind positions 1
        // and 2, and the cursor offsets index and index + 1.
        names[0] = this.countColumn.b();
        names[1] = this.functionNameColumn.b();
        this.columns = names;
    }

    public void bindValues(w2.i_2 databaseWrapper, x2.c_2 databaseStatement, BadgeModel model, boolean update) {
        databaseStatement.d(1, model.getFunctionCount());
        databaseStatement.a(2, model.getFunctionName());
    }

    public Object[] toValues(w2.i_2 databaseWrapper, BadgeModel model, boolean update) {
        Integer countInteger = model.getFunctionCount();
        // A null function name throws before any values are built.
        if (model.getFunctionName() == null) {
            throw new IllegalArgumentException("BadgeModel.function_name must not be null, or use @Nullable to declare it as NULL");
        }
        return new Object[]{countInteger, model.getFunctionName()};
    }

    /**
     * Reads count at index and function_name at index + 1, so the cursor must hold the columns in
     * that order starting at index.
     */
    public BadgeModel e(w2.i_2 databaseWrapper, Cursor cursor, int index) {
        BadgeModel model = new BadgeModel();
        model.setFunctionCount(cursor.getInt(index));
        model.setFunctionName(cursor.getString(index + 1));
        return model;
    }
}
