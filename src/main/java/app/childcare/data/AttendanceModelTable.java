/*
 * Describes the AttendanceModel table to the Orma library. That covers its DDL, its insert SQL,
 * the select clause that joins the category and reason tables, and the conversions between
 * AttendanceModel2 objects and rows. The constructor builds the column definitions once under an
 * alias path, and their qualified names fix the 15-column read order that newModelFromCursor()
 * depends on. Writes go through bindValues() or toArgs(), which follow the nine-column order of
 * getInsertStatement(). Reads go through newModelFromCursor(), which hands the joined columns to
 * AttendanceCategoryTable and ReasonTable.
 */
package app.childcare.data;

import com.github.gfx.android.orma.AssociationDef;
import com.github.gfx.android.orma.BuiltInSerializers;
import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;
import com.github.gfx.android.orma.core.DatabaseStatement;
import com.github.gfx.android.orma.internal.Aliases;
import com.github.gfx.android.orma.internal.Schemas;

import android.database.Cursor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AttendanceModelTable implements Schema {

    /**
     * The alias taken from the constructor's path, or null when the table was built without one.
     */
    private final String tableName;

    /**
     * Qualified result column names, in the order filled at the end of the constructor.
     */
    private final String[] columnNames;

    public final ColumnDef idColumn;

    /**
     * Foreign key to a category row. Its associationSchema is the joined AttendanceCategoryTable,
     * which supplies the join alias and the extra result columns.
     */
    public final AssociationDef categoryColumn;

    public final AssociationDef reasonColumn;

    public final ColumnDef commentColumn;

    public final ColumnDef fromColumn;

    public final ColumnDef toColumn;

    public final ColumnDef responseCommentColumn;

    public final ColumnDef responseStatusColumn;

    public final ColumnDef hasReadResponseColumn;

    /**
     * Shared instance, built with the default alias path and passed through Schemas.register().
     */
    public static final AttendanceModelTable INSTANCE = (AttendanceModelTable) Schemas.register(new AttendanceModelTable());

    @Override
    public String getTableName() {
        return "AttendanceModel";
    }

    @Override
    public String[] getDefaultResultColumns() {
        return columnNames;
    }

    @Override
    public String getCreateTableStatement() {
        // The category and reason references cascade on update and delete, so where SQLite
        // enforces foreign keys, deleting a referenced row also deletes this row. from and to are
        // NOT NULL, and id is the INTEGER PRIMARY KEY.
        return "CREATE TABLE `AttendanceModel` (`category` INTEGER REFERENCES `AttendanceCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `reason` INTEGER REFERENCES `ReasonModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `comment` TEXT , `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `responseComment` TEXT , `responseStatus` TEXT , `hasReadResponse` BOOLEAN , `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String getInsertStatement(int onConflict, boolean onUpdate) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
        // Maps conflict codes to SQL: 0 adds nothing, 1 ROLLBACK, 2 ABORT, 3 FAIL, 4 IGNORE and 5
        // REPLACE. For example, 5 gives INSERT OR REPLACE INTO, while 6 throws
        // IllegalArgumentException.
        switch (onConflict) {
            case 2: {
                sb.append(" OR ABORT");
                break;
            }
            case 3: {
                sb.append(" OR FAIL");
                break;
            }
            case 1: {
                sb.append(" OR ROLLBACK");
                break;
            }
            case 4: {
                sb.append(" OR IGNORE");
                break;
            }
            case 5: {
                sb.append(" OR REPLACE");
                break;
            }
            case 0: break;
            default: throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }
        // The placeholder order matches bind indexes 1 to 9 in bindValues() and array slots 0 to 8
        // in toArgs().
        sb.append(" INTO `AttendanceModel` (`category`,`reason`,`comment`,`from`,`to`,`responseComment`,`responseStatus`,`hasReadResponse`,`id`) VALUES (?,?,?,?,?,?,?,?,?)");
        return sb.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        // Wraps the alias in backquotes, or returns null when there is no alias path.
        return tableName != null ? "`" + tableName + "`" : null;
    }

    @Override
    public String getSelectFromTableClause() {
        StringBuilder sb = new StringBuilder();
        sb.append("`AttendanceModel` AS ");
        sb.append(getEscapedTableAlias());
        // LEFT OUTER JOIN keeps rows whose category or reason is NULL or points at no row; in
        // those rows the joined columns read as NULL.
        sb.append(" LEFT OUTER JOIN `AttendanceCategoryModel` AS ");
        sb.append(((AttendanceCategoryTable) categoryColumn.associationSchema).getEscapedTableAlias());
        sb.append(" ON ");
        sb.append(categoryColumn.getQualifiedName());
        sb.append(" = ");
        sb.append(((AttendanceCategoryTable) categoryColumn.associationSchema).idColumn.getQualifiedName());

        sb.append(" LEFT OUTER JOIN `ReasonModel` AS ");
        sb.append(((ReasonTable) reasonColumn.associationSchema).getEscapedTableAlias());
        sb.append(" ON ");
        sb.append(reasonColumn.getQualifiedName());
        sb.append(" = ");
        sb.append(((ReasonTable) reasonColumn.associationSchema).idColumn.getQualifiedName());

        return sb.toString();
    }

    @Override
    public Class getModelClass() {
        return AttendanceModel2.class;
    }

    @Override
    public ColumnDef getPrimaryKey() {
        return idColumn;
    }

    @Override
    public String getEscapedTableName() {
        return "`AttendanceModel`";
    }

    @Override
    public List getCreateIndexStatements() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void bindArgs(OrmaConnection databaseWrapper, DatabaseStatement statementWrapper, Object entity, boolean isInsert) {
        bindValues(databaseWrapper, statementWrapper, (AttendanceModel2) entity, isInsert);
    }

    public void bindValues(OrmaConnection databaseWrapper, DatabaseStatement statementWrapper, AttendanceModel2 entity, boolean isInsert) {
        // A null association or nullable field binds NULL, and an association binds only its id.
        if (entity.getCategory() != null) {
            statementWrapper.bindLong(1, (entity.getCategory().getId()));
        } else {
            statementWrapper.bindNull(1);
        }

        if (entity.getReason() != null) {
            statementWrapper.bindLong(2, (entity.getReason().getId()));
        } else {
            statementWrapper.bindNull(2);
        }

        if (entity.getComment() != null) {
            statementWrapper.bindString(3, entity.getComment());
        } else {
            statementWrapper.bindNull(3);
        }

        // Unlike toArgs(), this method does not check the dates for null before binding them.
        statementWrapper.bindLong(4, (BuiltInSerializers.serializeDate(entity.getFrom())));
        statementWrapper.bindLong(5, (BuiltInSerializers.serializeDate(entity.getTo())));
        if (entity.getResponseComment() != null) {
            statementWrapper.bindString(6, entity.getResponseComment());
        } else {
            statementWrapper.bindNull(6);
        }

        if (entity.getResponseStatus() != null) {
            statementWrapper.bindString(7, entity.getResponseStatus());
        } else {
            statementWrapper.bindNull(7);
        }

        if (entity.getHasReadResponse() != null) {
            // Booleans are stored as integers; TRUE binds 1 and FALSE binds 0.
            statementWrapper.bindLong(8, (entity.getHasReadResponse() ? 1L : 0L));
        } else {
            statementWrapper.bindNull(8);
        }

        statementWrapper.bindLong(9, (entity.getId()));
    }

    @Override
    public Object[] convertToArgs(OrmaConnection databaseWrapper, Object entity, boolean isInsert) {
        return toArgs(databaseWrapper, (AttendanceModel2) entity, isInsert);
    }

    public Object[] toArgs(OrmaConnection databaseWrapper, AttendanceModel2 entity, boolean isInsert) {
        // Slots left unset stay null and stand for SQL NULL; the slot order is the insert column
        // order.
        Object[] rval = new Object[9];
        if (entity.getCategory() != null) {
            rval[0] = (entity.getCategory().getId());
        }

        if (entity.getReason() != null) {
            rval[1] = (entity.getReason().getId());
        }

        if (entity.getComment() != null) {
            rval[2] = entity.getComment();
        }

        // The from and to checks reject null dates, because both columns are NOT NULL.
        if (entity.getFrom() != null) {
            rval[3] = (BuiltInSerializers.serializeDate(entity.getFrom()));
        } else {
            throw new IllegalArgumentException("AttendanceModel.from must not be null, or use @Nullable to declare it as NULL");
        }

        if (entity.getTo() != null) {
            rval[4] = (BuiltInSerializers.serializeDate(entity.getTo()));
        } else {
            throw new IllegalArgumentException("AttendanceModel.to must not be null, or use @Nullable to declare it as NULL");
        }

        if (entity.getResponseComment() != null) {
            rval[5] = entity.getResponseComment();
        }

        if (entity.getResponseStatus() != null) {
            rval[6] = entity.getResponseStatus();
        }

        if (entity.getHasReadResponse() != null) {
            // Here the flag becomes an int 1 or 0, whereas bindValues() binds a long.
            rval[7] = (entity.getHasReadResponse() ? 1 : 0);
        }

        rval[8] = (entity.getId());
        return rval;
    }

    @Override
    public AttendanceModel2 newModelFromCursor(OrmaConnection databaseWrapper, Cursor cursor, int startIndex) {
        // children is never read from the cursor, so it stays the empty list that the constructor
        // creates.
        final AttendanceModel2 model = new AttendanceModel2();
        // Columns 1-3 and 5-7 hold the joined category and reason rows; their id columns tell
        // whether a row was joined
        model.setCategory(cursor.isNull(startIndex + 3) ? null : AttendanceCategoryTable.INSTANCE.newModelFromCursor(databaseWrapper, cursor, startIndex + 1));
        // With startIndex 0, a reason is built only when column 7, the joined reason id, is not
        // NULL, and its fields are read starting at column 5. The foreign keys at columns 0 and 4
        // are not read, so a key that matches no row also yields null.
        model.setReason(cursor.isNull(startIndex + 7) ? null : ReasonTable.INSTANCE.newModelFromCursor(databaseWrapper, cursor, startIndex + 5));
        model.setComment(cursor.isNull(startIndex + 8) ? null : cursor.getString(startIndex + 8));
        // The dates are read without a NULL check, relying on their NOT NULL columns.
        model.setFrom((BuiltInSerializers.deserializeDate(cursor.getLong(startIndex + 9))));
        model.setTo((BuiltInSerializers.deserializeDate(cursor.getLong(startIndex + 10))));
        model.setResponseComment(cursor.isNull(startIndex + 11) ? null : cursor.getString(startIndex + 11));
        model.setResponseStatus(cursor.isNull(startIndex + 12) ? null : cursor.getString(startIndex + 12));
        model.setHasReadResponse(cursor.isNull(startIndex + 13) ? null : cursor.getLong(startIndex + 13) != 0);
        // The id is the last of the 15 columns; with startIndex 0 it is column 14.
        model.setId(cursor.getLong(startIndex + 14));
        return model;
    }

    public AttendanceModelTable() {
        // The default alias path is named AttendanceModel.
        this(new Aliases().createPath("AttendanceModel"));
    }

    public AttendanceModelTable(Aliases.ColumnPath data) {
        this.tableName = data != null ? data.getAlias() : null;

        // Each column definition pairs a name, Java type, SQL type and flags with a get() that
        // reads the value from an entity. get() casts its argument, so it expects an
        // AttendanceModel2.
        this.idColumn = new ColumnDef(this,
                "id", long.class, "INTEGER", ColumnDef.PRIMARY_KEY) {
            public Long value(AttendanceModel2 mobject) {
                return mobject.getId();
            }

            @Override
            public Object get(Object entity) {
                return value((AttendanceModel2) entity);
            }
        };

        // Each association builds its joined table under a child alias path named after the
        // column, so the category and reason joins get separate aliases. When there is no path,
        // the joined tables are built with null as well.
        this.categoryColumn = new AssociationDef(this,
                "category", ReasonCategory.class, "INTEGER", ColumnDef.NULLABLE,
                new AttendanceCategoryTable(data != null ? data.add("category", "AttendanceCategoryModel") : null)) {

            public Long value(AttendanceModel2 mobject) {
                return mobject.getCategory().getId();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.reasonColumn = new AssociationDef(this, "reason", LeaveReason.class, "INTEGER", ColumnDef.NULLABLE,
                new ReasonTable(data != null ? data.add("reason", "ReasonModel") : null)) {

            public Long value(AttendanceModel2 mobject) {
                return mobject.getReason().getId();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.commentColumn = new ColumnDef(this,
                "comment", String.class, "TEXT", ColumnDef.NULLABLE) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getComment();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        // Flag 0, instead of NULLABLE, marks the date as required, matching NOT NULL in the DDL;
        // value() returns the serialized long.
        this.fromColumn = new ColumnDef(this,
                "from", Date.class, "INTEGER", 0) {
            public Long value(AttendanceModel2 mobject) {
                return (BuiltInSerializers.serializeDate(mobject.getFrom()));
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.toColumn = new ColumnDef(this,
                "to", Date.class, "INTEGER", 0) {
            public Long value(AttendanceModel2 mobject) {
                return (BuiltInSerializers.serializeDate(mobject.getTo()));
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.responseCommentColumn = new ColumnDef(this,
                "responseComment", String.class, "TEXT", ColumnDef.NULLABLE) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getResponseComment();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.responseStatusColumn = new ColumnDef(this,
                "responseStatus", String.class, "TEXT", ColumnDef.NULLABLE) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getResponseStatus();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.hasReadResponseColumn = new ColumnDef(this,
                "hasReadResponse", Boolean.class, "BOOLEAN", ColumnDef.NULLABLE) {
            public Boolean value(AttendanceModel2 mobject) {
                return mobject.getHasReadResponse();
            }

            @Override
            public Object get(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        // This order fixes every cursor index used in newModelFromCursor(). Each joined table adds
        // name, sortNo and id right after its foreign key, for 15 columns in all.
        this.columnNames = new String[] {
                categoryColumn.getQualifiedName(),
                ((AttendanceCategoryTable) categoryColumn.associationSchema).nameColumn.getQualifiedName(),
                ((AttendanceCategoryTable) categoryColumn.associationSchema).sortNoColumn.getQualifiedName(),
                ((AttendanceCategoryTable) categoryColumn.associationSchema).idColumn.getQualifiedName(),
                reasonColumn.getQualifiedName(),
                ((ReasonTable) reasonColumn.associationSchema).nameColumn.getQualifiedName(),
                ((ReasonTable) reasonColumn.associationSchema).sortNoColumn.getQualifiedName(),
                ((ReasonTable) reasonColumn.associationSchema).idColumn.getQualifiedName(),
                commentColumn.getQualifiedName(),
                fromColumn.getQualifiedName(), toColumn.getQualifiedName(),
                responseCommentColumn.getQualifiedName(),
                responseStatusColumn.getQualifiedName(),
                hasReadResponseColumn.getQualifiedName(),
                idColumn.getQualifiedName()
        };
    }
}
