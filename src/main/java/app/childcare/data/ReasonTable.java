package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Mapping for the `ReasonModel` table, whose rows become LeaveReason objects.
 */
public class ReasonTable implements w2.l_2 {
    public static final ReasonTable INSTANCE = (ReasonTable) b3.d_2.b(new ReasonTable());
    public final w2.d_2 idColumn;
    public final w2.d_2 nameColumn;
    public final w2.d_2 sortNoColumn;
    private final String alias;
    private final String[] columnNames;

    public ReasonTable() {
        // Without an alias, c() gives the bare table name and l() returns null.
        this(null);
    }

    @Override
    public String a() {
        return "ReasonModel";
    }

    @Override
    public String b() {
        // `id` has no AUTOINCREMENT, so ids come from the records themselves.
        return "CREATE TABLE `ReasonModel` (`name` TEXT , `sortNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String c() {
        // The AS clause is added only when an alias is set.
        return "`ReasonModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override
    public List d() {
        return Collections.emptyList();
    }

    @Override
    public LeaveReason e(w2.i_2 wrapper, Cursor cursor, int startIndex) {
        LeaveReason leaveReason = new LeaveReason();
        // Reads name, sortNo and id in the same order as columnNames. A NULL name stays null.
        leaveReason.setName(cursor.isNull(startIndex + 0) ? null : cursor.getString(startIndex + 0));
        leaveReason.setSortNo(cursor.getInt(startIndex + 1));
        leaveReason.setId(cursor.getLong(startIndex + 2));
        return leaveReason;
    }

    @Override
    public Object[] f(w2.i_2 wrapper, Object obj, boolean z) {
        return toValueArray(wrapper, (LeaveReason) obj, z);
    }

    @Override
    public void g(w2.i_2 wrapper, x2.c_2 statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (LeaveReason) obj, z);
    }

    @Override
    public String h() {
        return "`ReasonModel`";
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
        // Code 0 gives a plain INSERT, 1 to 5 add an OR clause, and any other value throws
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
        // z is ignored here, and the id is always part of the insert.
        sb.append(" INTO `ReasonModel` (`name`,`sortNo`,`id`) VALUES (?,?,?)");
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
        return LeaveReason.class;
    }

    public ReasonTable(b3.a_2.a_3 aliasInfo) {
        this.alias = aliasInfo != null ? aliasInfo.g() : null;
        Class cls = Long.TYPE;
        this.idColumn = new w2.d_2(this, "id", cls, "INTEGER", w2.d_2.f) {
            @Override
            public Object c(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public Long getValue(LeaveReason leaveReason) {
                return Long.valueOf(leaveReason.getId());
            }
        };
        this.nameColumn = new w2.d_2(this, "name", String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public String getValue(LeaveReason leaveReason) {
                return leaveReason.getName();
            }
        };
        this.sortNoColumn = new w2.d_2(this, "sortNo", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object c(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public Integer getValue(LeaveReason leaveReason) {
                return Integer.valueOf(leaveReason.getSortNo());
            }
        };
        // This order fixes the cursor offsets in e(): name +0, sortNo +1, id +2.
        this.columnNames = new String[]{this.nameColumn.b(), this.sortNoColumn.b(), this.idColumn.b()};
    }

    public void bindValues(w2.i_2 wrapper, x2.c_2 statement, LeaveReason leaveReason, boolean z) {
        // Parameter numbers follow the column list in k(). A null name binds NULL, and the id is
        // bound whatever z is.
        if (leaveReason.getName() != null) {
            statement.a(1, leaveReason.getName());
        } else {
            statement.e(1);
        }
        statement.d(2, (long) leaveReason.getSortNo());
        statement.d(3, leaveReason.getId());
    }

    public Object[] toValueArray(w2.i_2 wrapper, LeaveReason leaveReason, boolean z) {
        // The array always has three entries regardless of z. The name entry stays null when there
        // is no name.
        Object[] objArr = new Object[3];
        if (leaveReason.getName() != null) {
            objArr[0] = leaveReason.getName();
        }
        objArr[1] = Integer.valueOf(leaveReason.getSortNo());
        objArr[2] = Long.valueOf(leaveReason.getId());
        return objArr;
    }
}
