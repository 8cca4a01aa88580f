/*
 * Describes the ReasonModel table to the Orma mapper and converts between its rows and LeaveReason
 * objects. The constructor creates the id, name and sortNo column definitions and fixes the order
 * of result columns that newModelFromCursor() reads. getInsertStatement(), bindValues() and
 * toValueArray() all use the order name, sortNo, id. The id is a caller-supplied primary key, so
 * every insert writes it and z has no effect. INSTANCE is the registered copy, without an alias.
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

public class ReasonTable implements Schema {
    public static final ReasonTable INSTANCE = (ReasonTable) Schemas.register(new ReasonTable());
    public final ColumnDef idColumn;
    public final ColumnDef nameColumn;
    public final ColumnDef sortNoColumn;
    /**
     * Null when no alias path was given; the table is then used under its bare name.
     */
    private final String alias;
    /**
     * Shared with callers through getDefaultResultColumns(), which returns this array itself.
     */
    private final String[] columnNames;

    public ReasonTable() {
        // Without an alias, getSelectFromTableClause() gives the bare table name and
        // getEscapedTableAlias() returns null.
        this(null);
    }

    @Override
    public String getTableName() {
        return "ReasonModel";
    }

    @Override
    public String getCreateTableStatement() {
        return "CREATE TABLE `ReasonModel` (`name` TEXT , `sortNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String getSelectFromTableClause() {
        // For alias a this gives `ReasonModel` AS `a`; without one, just `ReasonModel`.
        return "`ReasonModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.emptyList();
    }

    /**
     * startIndex lets the same reader decode this table's three columns wherever they sit in a
     * wider row. Only name is tested for NULL, since sortNo is NOT NULL and id is the primary key.
     */
    @Override
    public LeaveReason newModelFromCursor(OrmaConnection wrapper, Cursor cursor, int startIndex) {
        LeaveReason leaveReason = new LeaveReason();
        leaveReason.setName(cursor.isNull(startIndex + 0) ? null : cursor.getString(startIndex + 0));
        leaveReason.setSortNo(cursor.getInt(startIndex + 1));
        leaveReason.setId(cursor.getLong(startIndex + 2));
        return leaveReason;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection wrapper, Object obj, boolean z) {
        // A model of any other class fails the cast with ClassCastException.
        return toValueArray(wrapper, (LeaveReason) obj, z);
    }

    @Override
    public void bindArgs(OrmaConnection wrapper, DatabaseStatement statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (LeaveReason) obj, z);
    }

    @Override
    public String getEscapedTableName() {
        return "`ReasonModel`";
    }

    @Override
    public ColumnDef getPrimaryKey() {
        return this.idColumn;
    }

    @Override
    public String[] getDefaultResultColumns() {
        return this.columnNames;
    }

    /**
     * 0 gives a plain INSERT, and 1 to 5 add OR ROLLBACK, ABORT, FAIL, IGNORE or REPLACE; other
     * values throw IllegalArgumentException. Example: i = 2 gives INSERT OR ABORT INTO
     * `ReasonModel` (`name`,`sortNo`,`id`) VALUES (?,?,?), whatever z is.
     */
    @Override
    public String getInsertStatement(int i, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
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
        sb.append(" INTO `ReasonModel` (`name`,`sortNo`,`id`) VALUES (?,?,?)");
        return sb.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        if (this.alias != null) {
            return "`" + this.alias + "`";
        }
        return null;
    }

    @Override
    public Class getModelClass() {
        return LeaveReason.class;
    }

    public ReasonTable(Aliases.ColumnPath aliasInfo) {
        this.alias = aliasInfo != null ? aliasInfo.getAlias() : null;
        Class cls = Long.TYPE;
        // PRIMARY_KEY without AUTO_VALUE means the database generates no id, so each LeaveReason
        // must carry its own.
        this.idColumn = new ColumnDef(this, "id", cls, "INTEGER", ColumnDef.PRIMARY_KEY) {
            @Override
            public Object get(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public Long getValue(LeaveReason leaveReason) {
                return Long.valueOf(leaveReason.getId());
            }
        };
        // Only name is NULLABLE, matching the one column without NOT NULL in the create statement.
        this.nameColumn = new ColumnDef(this, "name", String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public String getValue(LeaveReason leaveReason) {
                return leaveReason.getName();
            }
        };
        // Flags 0 mark a required column; get() boxes the int sortNo for the mapper.
        this.sortNoColumn = new ColumnDef(this, "sortNo", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object get(Object obj) {
                return getValue((LeaveReason) obj);
            }

            public Integer getValue(LeaveReason leaveReason) {
                return Integer.valueOf(leaveReason.getSortNo());
            }
        };
        // This order fixes the cursor offsets in newModelFromCursor(): name +0, sortNo +1, id +2.
        this.columnNames = new String[]{this.nameColumn.getQualifiedName(), this.sortNoColumn.getQualifiedName(), this.idColumn.getQualifiedName()};
    }

    public void bindValues(OrmaConnection wrapper, DatabaseStatement statement, LeaveReason leaveReason, boolean z) {
        // Parameter numbers follow the column list in getInsertStatement(). A null name binds NULL,
        // and the id is bound whatever z is.
        if (leaveReason.getName() != null) {
            statement.bindString(1, leaveReason.getName());
        } else {
            statement.bindNull(1);
        }
        statement.bindLong(2, (long) leaveReason.getSortNo());
        statement.bindLong(3, leaveReason.getId());
    }

    /**
     * Slots follow the insert order name, sortNo, id. A null name leaves slot 0 null, and the
     * length stays 3 for either z because the id is always written.
     */
    public Object[] toValueArray(OrmaConnection wrapper, LeaveReason leaveReason, boolean z) {
        Object[] objArr = new Object[3];
        if (leaveReason.getName() != null) {
            objArr[0] = leaveReason.getName();
        }
        objArr[1] = Integer.valueOf(leaveReason.getSortNo());
        objArr[2] = Long.valueOf(leaveReason.getId());
        return objArr;
    }
}
