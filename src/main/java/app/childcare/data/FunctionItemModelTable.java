package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Table definition for `FunctionItemModel`. Its rows are read and written as CategoryModel, and
 * `id` is the only column.
 */
public class FunctionItemModelTable implements w2.l_2 {

    public static final FunctionItemModelTable INSTANCE = (FunctionItemModelTable) b3.d_2.b(new FunctionItemModelTable());

    private final String alias;
    public final w2.d_2 idColumn;
    private final String[] columns;

    public FunctionItemModelTable() {
        this(null);
    }

    @Override
    public String b() {
        // This must stay in step with columns, bindValues, toBindArgs and k(), because all four
        // assume the single `id` column.
        return "CREATE TABLE `FunctionItemModel` (`id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String a() {
        return "FunctionItemModel";
    }

    @Override
    public String c() {
        // Quoted table name plus an optional alias. For example, alias "f" gives
        // "`FunctionItemModel` AS `f`".
        return "`" + a() + "`" + (alias == null ? "" : " AS `" + alias + "`");
    }

    @Override
    public List d() {
        return Collections.emptyList();
    }

    @Override
    public CategoryModel e(w2.i_2 context, Cursor cursor, int columnOffset) {
        CategoryModel entity = new CategoryModel();
        // columnOffset lets this row sit after other tables' columns in a joined cursor. `id` is
        // at offset 0.
        entity.setId(cursor.getLong(columnOffset + 0));
        return entity;
    }

    public void bindValues(w2.i_2 context, x2.c_2 statement, CategoryModel entity, boolean close) {
        // Bind indexes start at 1, so `id` goes to slot 1 to match the single "?" in k().
        statement.d(1, entity.getId());
    }

    @Override
    public void g(w2.i_2 context, x2.c_2 statement, Object entity, boolean close) {
        bindValues(context, statement, (CategoryModel) entity, close);
    }

    public Object[] toBindArgs(w2.i_2 context, CategoryModel entity, boolean close) {
        Object[] args = new Object[1];
        args[0] = entity.getId();
        return args;
    }

    @Override
    public Object[] f(w2.i_2 context, Object entity, boolean close) {
        return toBindArgs(context, (CategoryModel) entity, close);
    }

    @Override
    public String[] j() {
        return columns;
    }

    @Override
    public String h() {
        return "`" + a() + "`";
    }

    @Override
    public w2.d_2 i() {
        return idColumn;
    }

    @Override
    public Class m() {
        return CategoryModel.class;
    }

    @Override
    public String l() {
        // Null when there is no alias, unlike c(), which always returns the table name.
        return alias == null ? null : "`" + alias + "`";
    }

    public FunctionItemModelTable(b3.a_2.a_3 aliasSpec) {
        alias = aliasSpec == null ? null : aliasSpec.g();
        // idColumn is built before columns, because columns reads its name.
        idColumn = new w2.d_2(this, "id", long.class, "INTEGER", w2.d_2.f) {
            public Long toLong(CategoryModel value) {
                return value.getId();
            }

            // Reads the column value from an entity
            @Override
            public Object c(Object entity) {
                return toLong((CategoryModel) entity);
            }
        };
        columns = new String[]{
            idColumn.b(),
        };
    }

    @Override
    public String k(int conflictAlgorithm, boolean allowIdValue) {
        StringBuilder builder = new StringBuilder("INSERT");
        // Codes 0 to 5 pick SQLite's conflict clause. 0 gives a plain INSERT, and any other value
        // throws.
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
