/*
 * Describes the AttendanceCategoryModel table to the Orma mapper and converts between its rows and
 * ReasonCategory objects. The constructor builds one ColumnDef per column and fixes the order of
 * result columns that newModelFromCursor() reads. getInsertStatement(), bindValues() and
 * toValueArray() all use the insert order name, sortNo, id. The id is a plain primary key with no
 * auto value, so every insert carries the caller's id and the z flag changes nothing. INSTANCE is
 * the registered copy, built without an alias.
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

public class AttendanceCategoryTable implements Schema {
    public static final AttendanceCategoryTable INSTANCE = (AttendanceCategoryTable) Schemas.register(new AttendanceCategoryTable());
    public final ColumnDef idColumn;
    public final ColumnDef nameColumn;
    public final ColumnDef sortNoColumn;
    /**
     * Set once from the alias path; null means the table is referenced by its bare name.
     */
    private final String alias;
    /**
     * Qualified names in the order newModelFromCursor() expects; getDefaultResultColumns() hands
     * out this same array rather than a copy.
     */
    private final String[] columnNames;

    public AttendanceCategoryTable() {
        // Without an alias, getSelectFromTableClause() gives the bare table name and
        // getEscapedTableAlias() returns null.
        this(null);
    }

    @Override
    public String getTableName() {
        return "AttendanceCategoryModel";
    }

    @Override
    public String getCreateTableStatement() {
        return "CREATE TABLE `AttendanceCategoryModel` (`name` TEXT , `sortNo` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String getSelectFromTableClause() {
        return "`AttendanceCategoryModel`" + (this.alias != null ? " AS `" + this.alias + "`" : "");
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.emptyList();
    }

    /**
     * startIndex is where this table's first column sits in the cursor row, so the same reader
     * works for a plain select (0) or for a block inside a wider joined row. Only name is tested
     * for NULL, since sortNo is NOT NULL and id is the primary key.
     */
    @Override
    public ReasonCategory newModelFromCursor(OrmaConnection wrapper, Cursor cursor, int startIndex) {
        ReasonCategory reasonCategory = new ReasonCategory();
        reasonCategory.setName(cursor.isNull(startIndex + 0) ? null : cursor.getString(startIndex + 0));
        reasonCategory.setSortNo(cursor.getInt(startIndex + 1));
        reasonCategory.setId(cursor.getLong(startIndex + 2));
        return reasonCategory;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection wrapper, Object obj, boolean z) {
        // Casts the untyped model, so anything other than a ReasonCategory throws
        // ClassCastException before any value is read.
        return toValueArray(wrapper, (ReasonCategory) obj, z);
    }

    @Override
    public void bindArgs(OrmaConnection wrapper, DatabaseStatement statement, Object obj, boolean z) {
        bindValues(wrapper, statement, (ReasonCategory) obj, z);
    }

    @Override
    public String getEscapedTableName() {
        return "`AttendanceCategoryModel`";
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
     * i picks the conflict clause: 0 gives a plain INSERT, 1 to 5 add OR ROLLBACK, ABORT, FAIL,
     * IGNORE or REPLACE, and any other value throws. For example, i = 5 yields INSERT OR REPLACE
     * INTO `AttendanceCategoryModel` (`name`,`sortNo`,`id`) VALUES (?,?,?). z is ignored because
     * the id column is always written.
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
        sb.append(" INTO `AttendanceCategoryModel` (`name`,`sortNo`,`id`) VALUES (?,?,?)");
        return sb.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        // With alias a this returns `a`; the null return is what the unaliased INSTANCE reports.
        if (this.alias != null) {
            return "`" + this.alias + "`";
        }
        return null;
    }

    @Override
    public Class getModelClass() {
        return ReasonCategory.class;
    }

    public AttendanceCategoryTable(Aliases.ColumnPath aliasInfo) {
        this.alias = aliasInfo != null ? aliasInfo.getAlias() : null;
        Class cls = Long.TYPE;
        // Only PRIMARY_KEY is set, with no AUTO_VALUE, so the database never generates ids and
        // each ReasonCategory must carry its own.
        this.idColumn = new ColumnDef(this, "id", cls, "INTEGER", ColumnDef.PRIMARY_KEY) {
            @Override
            public Object get(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public Long getValue(ReasonCategory reasonCategory) {
                return Long.valueOf(reasonCategory.getId());
            }
        };
        // NULLABLE matches the one column without NOT NULL in the create statement.
        this.nameColumn = new ColumnDef(this, "name", String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public String getValue(ReasonCategory reasonCategory) {
                return reasonCategory.getName();
            }
        };
        // Flags 0 mark sortNo as required, matching its NOT NULL column; get() boxes the int for
        // the mapper.
        this.sortNoColumn = new ColumnDef(this, "sortNo", Integer.TYPE, "INTEGER", 0) {
            @Override
            public Object get(Object obj) {
                return getValue((ReasonCategory) obj);
            }

            public Integer getValue(ReasonCategory reasonCategory) {
                return Integer.valueOf(reasonCategory.getSortNo());
            }
        };
        // This order fixes the offsets read in newModelFromCursor(): name at +0, sortNo at +1, id
        // at +2.
        this.columnNames = new String[]{this.nameColumn.getQualifiedName(), this.sortNoColumn.getQualifiedName(), this.idColumn.getQualifiedName()};
    }

    public void bindValues(OrmaConnection wrapper, DatabaseStatement statement, ReasonCategory reasonCategory, boolean z) {
        // Parameters 1 to 3 follow the column list in getInsertStatement(). A null name binds NULL,
        // and the id is bound regardless of z.
        if (reasonCategory.getName() != null) {
            statement.bindString(1, reasonCategory.getName());
        } else {
            statement.bindNull(1);
        }
        statement.bindLong(2, (long) reasonCategory.getSortNo());
        statement.bindLong(3, reasonCategory.getId());
    }

    /**
     * Slots follow the insert order. A null name leaves slot 0 null, and the array always has
     * three slots because the id is part of every insert.
     */
    public Object[] toValueArray(OrmaConnection wrapper, ReasonCategory reasonCategory, boolean z) {
        Object[] objArr = new Object[3];
        if (reasonCategory.getName() != null) {
            objArr[0] = reasonCategory.getName();
        }
        objArr[1] = Integer.valueOf(reasonCategory.getSortNo());
        objArr[2] = Long.valueOf(reasonCategory.getId());
        return objArr;
    }
}
