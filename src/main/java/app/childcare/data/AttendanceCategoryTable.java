package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Mapping for the `AttendanceCategoryModel` table. Its rows become ReasonCategory objects, not
 * attendance-named types.
 */
public class AttendanceCategoryTable implements w2.l_2 {
    public static final AttendanceCategoryTable INSTANCE = (AttendanceCategoryTable) b3.d_2.b(new AttendanceCategoryTable());
    public final w2.d_2 idColumn;
    public final w2.d_2 nameColumn;
    public final w2.d_2 sortNoColumn;
    private final String alias;
    private final String[] columnNames;

    public AttendanceCategoryTable() {
        // Without an alias, c() gives the bare table name and l() returns null.
        this(null);
    }

    @Override
    public String a() {
        return "AttendanceCategoryModel";
    }

    @Override
    public String b() {
        // `id` has no AUTOINCREMENT, so every row's id comes from the record being written.
        return "CREATE TABLE `AttendanceCategoryModel` (`name` TEXT , `sortNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String c() {
        // The AS clause is added only when an alias is set.
        return "`AttendanceCategoryModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override
    public List d() {
        return Collections.emptyList();
    }

    @Override
    public ReasonCategory e(w2.i_2 wrapper, Cursor cursor, int startIndex) {
        ReasonCategory reasonCategory = new ReasonCategory();
        // Reads name, sortNo and id in the order set in columnNames. A NULL name stays null.
        reasonCategory.setName(cursor.isNull(startIndex + 0) ? null : cursor.getString(startIndex + 0));
        reasonCategory.setSortNo(cursor.getInt(startIndex + 1));
        reasonCategory.setId(cursor.getLong(startIndex + 2));
        return reasonCategory;
    }

    @Override
    public Object[] f(w2.i_2 wrapper, Object obj, boolean z) {
        return toValueArray(wrapper, (ReasonCategory) obj, z);
    }

    @Override
    public void g(w2.i_2 wrapper, x2.c_2 statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (ReasonCategory) obj, z);
    }

    @Override
    public String h() {
        return "`AttendanceCategoryModel`";
    }

    @Override
    public w2.d_2 i() {
        return this.idColumn;
    }

    @Override
    public String[] j() {
        return this.columnNames;
    }

    @Override
    public String k(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        // Code 0 gives a plain INSERT, 1 to 5 add an OR clause, and anything else throws
        // IllegalArgumentException.
        if (i != 0) {
            switch (i) {
                case 1:
                    sb.append(" OR ROLLBACK");
                    break;
                case 2:
                    sb.append(" OR ABORT");
                    break;
                case 3:
                    sb.append(" OR FAIL");
                    break;
                case 4:
                    sb.append(" OR IGNORE");
                    break;
                case 5:
                    sb.append(" OR REPLACE");
                    break;
                default:
                    throw new IllegalArgumentException("Invalid OnConflict algorithm: " + i);
            }
        }
        // z has no effect, and the id column is always inserted.
        sb.append(" INTO `AttendanceCategoryModel` (`name`,`sortNo`,`id`) VALUES (?,?,?)");
        return sb.toString();
    }

    @Override
    public String l() {
        if (this.alias != null) {
            return "`" + this.alias + "`";
        }
        return null;
    }

    @Override
    public Class m() {
        return ReasonCategory.class;
    }

    public AttendanceCategoryTable(b3.a_2.a_3 aliasInfo) {
        this.alias = aliasInfo != null ? aliasInfo.g() : null;
        Class cls = Long.TYPE;
        this.idColumn = new w2.d_2(this, "id", cls, "INTEGER", w2.d_2.f) {
            @Override
            public Object c(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public Long getValue(ReasonCategory reasonCategory) {
                return Long.valueOf(reasonCategory.getId());
            }
        };
        this.nameColumn = new w2.d_2(this, "name", String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public String getValue(ReasonCategory reasonCategory) {
                return reasonCategory.getName();
            }
        };
        this.sortNoColumn = new w2.d_2(this, "sortNo", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object c(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public Integer getValue(ReasonCategory reasonCategory) {
                return Integer.valueOf(reasonCategory.getSortNo());
            }
        };
        // This order fixes the offsets read in e(): name at +0, sortNo at +1, id at +2.
        this.columnNames = new String[]{this.nameColumn.b(), this.sortNoColumn.b(), this.idColumn.b()};
    }

    public void bindValues(w2.i_2 wrapper, x2.c_2 statement, ReasonCategory reasonCategory, boolean z) {
        // Parameters 1 to 3 follow the column list in k(). A null name binds NULL, and the id is
        // bound regardless of z.
        if (reasonCategory.getName() != null) {
            statement.a(1, reasonCategory.getName());
        } else {
            statement.e(1);
        }
        statement.d(2, (long) reasonCategory.getSortNo());
        statement.d(3, reasonCategory.getId());
    }

    public Object[] toValueArray(w2.i_2 wrapper, ReasonCategory reasonCategory, boolean z) {
        // The array always has three entries. The name entry is left null when the category has no
        // name.
        Object[] objArr = new Object[3];
        if (reasonCategory.getName() != null) {
            objArr[0] = reasonCategory.getName();
        }
        objArr[1] = Integer.valueOf(reasonCategory.getSortNo());
        objArr[2] = Long.valueOf(reasonCategory.getId());
        return objArr;
    }
}
