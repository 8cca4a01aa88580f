package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Mapping for the AttendanceModel table: its DDL, insert SQL, joins to category and reason, and
 * conversion between rows and AttendanceModel2.
 */
public class AttendanceModelTable implements w2.l_2 {

    private final String tableName;

    private final String[] columnNames;

    public final w2.d_2 idColumn;

    public final w2.b_2 categoryColumn;

    public final w2.b_2 reasonColumn;

    public final w2.d_2 commentColumn;

    public final w2.d_2 fromColumn;

    public final w2.d_2 toColumn;

    public final w2.d_2 responseCommentColumn;

    public final w2.d_2 responseStatusColumn;

    public final w2.d_2 hasReadResponseColumn;

    /**
     * The cast assumes the wrapped call returns an AttendanceModelTable.
     */
    public static final AttendanceModelTable INSTANCE = (AttendanceModelTable) b3.d_2.b(new AttendanceModelTable());

    @Override
    public String a() {
        return "AttendanceModel";
    }

    @Override
    public String[] j() {
        return columnNames;
    }

    @Override
    public String b() {
        // Deleting an AttendanceCategoryModel or ReasonModel row deletes the attendance rows that
        // point to it, and changing its id rewrites these columns. Column order matches the insert
        // statement and the bind indices 1 to 9, with id last.
        return "CREATE TABLE `AttendanceModel` (`category` INTEGER REFERENCES `AttendanceCategoryModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `reason` INTEGER REFERENCES `ReasonModel`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, `comment` TEXT , `from` INTEGER NOT NULL, `to` INTEGER NOT NULL, `responseComment` TEXT , `responseStatus` TEXT , `hasReadResponse` BOOLEAN , `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String k(int onConflict, boolean onUpdate) {
        // Codes 0 to 5 give plain INSERT, OR ROLLBACK, OR ABORT, OR FAIL, OR IGNORE and OR
        // REPLACE. Any other code throws. onUpdate has no effect on the SQL.
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT");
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
        // Placeholder order must stay in step with bindValues (1 to 9) and toArgs (0 to 8).
        sb.append(" INTO `AttendanceModel` (`category`,`reason`,`comment`,`from`,`to`,`responseComment`,`responseStatus`,`hasReadResponse`,`id`) VALUES (?,?,?,?,?,?,?,?,?)");
        return sb.toString();
    }

    @Override
    public String l() {
        // Wraps the alias in backquotes. Returns null when the table was built without alias data.
        return tableName != null ? "`" + tableName + "`" : null;
    }

    @Override
    public String c() {
        // Both joins are LEFT OUTER, so an attendance without a category or reason still comes
        // back, with NULL in the joined columns.
        StringBuilder sb = new StringBuilder();
        sb.append("`AttendanceModel` AS ");
        sb.append(l());
        sb.append(" LEFT OUTER JOIN `AttendanceCategoryModel` AS ");
        sb.append(((AttendanceCategoryTable) categoryColumn.j).l());
        sb.append(" ON ");
        sb.append(categoryColumn.b());
        sb.append(" = ");
        sb.append(((AttendanceCategoryTable) categoryColumn.j).idColumn.b());

        sb.append(" LEFT OUTER JOIN `ReasonModel` AS ");
        sb.append(((ReasonTable) reasonColumn.j).l());
        sb.append(" ON ");
        sb.append(reasonColumn.b());
        sb.append(" = ");
        sb.append(((ReasonTable) reasonColumn.j).idColumn.b());

        return sb.toString();
    }

    @Override
    public Class m() {
        return AttendanceModel2.class;
    }

    @Override
    public w2.d_2 i() {
        return idColumn;
    }

    @Override
    public String h() {
        return "`AttendanceModel`";
    }

    @Override
    public List d() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void g(w2.i_2 databaseWrapper, x2.c_2 statementWrapper, Object entity, boolean isInsert) {
        bindValues(databaseWrapper, statementWrapper, (AttendanceModel2) entity, isInsert);
    }

    public void bindValues(w2.i_2 databaseWrapper, x2.c_2 statementWrapper, AttendanceModel2 entity, boolean isInsert) {
        // Indices are 1-based and follow the insert column order. A missing category, reason or
        // optional text binds NULL.
        if (entity.getCategory() != null) {
            statementWrapper.d(1, (entity.getCategory().getId()));
        } else {
            statementWrapper.e(1);
        }

        if (entity.getReason() != null) {
            statementWrapper.d(2, (entity.getReason().getId()));
        } else {
            statementWrapper.e(2);
        }

        if (entity.getComment() != null) {
            statementWrapper.a(3, entity.getComment());
        } else {
            statementWrapper.e(3);
        }

        statementWrapper.d(4, (w2.c_2.b(entity.getFrom())));
        statementWrapper.d(5, (w2.c_2.b(entity.getTo())));
        if (entity.getResponseComment() != null) {
            statementWrapper.a(6, entity.getResponseComment());
        } else {
            statementWrapper.e(6);
        }

        if (entity.getResponseStatus() != null) {
            statementWrapper.a(7, entity.getResponseStatus());
        } else {
            statementWrapper.e(7);
        }

        if (entity.getHasReadResponse() != null) {
            // Stored as 1 or 0. A null value binds NULL, so the column keeps three states.
            statementWrapper.d(8, (entity.getHasReadResponse() ? 1L : 0L));
        } else {
            statementWrapper.e(8);
        }

        statementWrapper.d(9, (entity.getId()));
    }

    @Override
    public Object[] f(w2.i_2 databaseWrapper, Object entity, boolean isInsert) {
        return toArgs(databaseWrapper, (AttendanceModel2) entity, isInsert);
    }

    public Object[] toArgs(w2.i_2 databaseWrapper, AttendanceModel2 entity, boolean isInsert) {
        // Same order as bindValues but 0-based. Missing optional values stay null in the array. A
        // null from or to throws IllegalArgumentException.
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

        if (entity.getFrom() != null) {
            rval[3] = (w2.c_2.b(entity.getFrom()));
        } else {
            throw new IllegalArgumentException("AttendanceModel.from must not be null, or use @Nullable to declare it as NULL");
        }

        if (entity.getTo() != null) {
            rval[4] = (w2.c_2.b(entity.getTo()));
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
            // An Integer here, where bindValues binds a Long.
            rval[7] = (entity.getHasReadResponse() ? 1 : 0);
        }

        rval[8] = (entity.getId());
        return rval;
    }

    @Override
    public AttendanceModel2 e(w2.i_2 databaseWrapper, Cursor cursor, int startIndex) {
        final AttendanceModel2 model = new AttendanceModel2();
        // Columns 1-3 and 5-7 hold the joined category and reason rows; their id columns tell whether a row was joined
        model.setCategory(cursor.isNull(startIndex + 3) ? null : AttendanceCategoryTable.INSTANCE.e(databaseWrapper, cursor, startIndex + 1));
        model.setReason(cursor.isNull(startIndex + 7) ? null : ReasonTable.INSTANCE.e(databaseWrapper, cursor, startIndex + 5));
        model.setComment(cursor.isNull(startIndex + 8) ? null : cursor.getString(startIndex + 8));
        model.setFrom((w2.c_2.a(cursor.getLong(startIndex + 9))));
        model.setTo((w2.c_2.a(cursor.getLong(startIndex + 10))));
        model.setResponseComment(cursor.isNull(startIndex + 11) ? null : cursor.getString(startIndex + 11));
        model.setResponseStatus(cursor.isNull(startIndex + 12) ? null : cursor.getString(startIndex + 12));
        // NULL stays null. Any nonzero value reads as true.
        model.setHasReadResponse(cursor.isNull(startIndex + 13) ? null : cursor.getLong(startIndex + 13) != 0);
        model.setId(cursor.getLong(startIndex + 14));
        return model;
    }

    public AttendanceModelTable() {
        this(new b3.a_2().a("AttendanceModel"));
    }

    public AttendanceModelTable(b3.a_2.a_3 data) {
        // With null data the table has no alias, and both joined tables are built with null data
        // too.
        this.tableName = data != null ? data.g() : null;

        this.idColumn = new w2.d_2(this,
                "id", long.class, "INTEGER", w2.d_2.f) {
            public Long value(AttendanceModel2 mobject) {
                return mobject.getId();
            }

            @Override
            public Object c(Object entity) {
                return value((AttendanceModel2) entity);
            }
        };

        this.categoryColumn = new w2.b_2(this,
                "category", ReasonCategory.class, "INTEGER", w2.d_2.i,
                new AttendanceCategoryTable(data != null ? data.b("category", "AttendanceCategoryModel") : null)) {

            public Long value(AttendanceModel2 mobject) {
                // Expects a non-null category.
                return mobject.getCategory().getId();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.reasonColumn = new w2.b_2(this, "reason", LeaveReason.class, "INTEGER", w2.d_2.i,
                new ReasonTable(data != null ? data.b("reason", "ReasonModel") : null)) {

            public Long value(AttendanceModel2 mobject) {
                // Expects a non-null reason.
                return mobject.getReason().getId();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.commentColumn = new w2.d_2(this,
                "comment", String.class, "TEXT", w2.d_2.i) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getComment();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.fromColumn = new w2.d_2(this,
                "from", Date.class, "INTEGER", 0) {
            public Long value(AttendanceModel2 mobject) {
                return (w2.c_2.b(mobject.getFrom()));
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.toColumn = new w2.d_2(this,
                "to", Date.class, "INTEGER", 0) {
            public Long value(AttendanceModel2 mobject) {
                return (w2.c_2.b(mobject.getTo()));
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.responseCommentColumn = new w2.d_2(this,
                "responseComment", String.class, "TEXT", w2.d_2.i) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getResponseComment();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.responseStatusColumn = new w2.d_2(this,
                "responseStatus", String.class, "TEXT", w2.d_2.i) {
            public String value(AttendanceModel2 mobject) {
                return mobject.getResponseStatus();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        this.hasReadResponseColumn = new w2.d_2(this,
                "hasReadResponse", Boolean.class, "BOOLEAN", w2.d_2.i) {
            public Boolean value(AttendanceModel2 mobject) {
                return mobject.getHasReadResponse();
            }

            @Override
            public Object c(Object var1) {
                return value((AttendanceModel2) var1);
            }
        };

        // This order fixes every cursor index used in e(). Each joined table adds name, sortNo and
        // id right after its foreign key, for 15 columns in all.
        this.columnNames = new String[] {
                categoryColumn.b(),
                ((AttendanceCategoryTable) categoryColumn.j).nameColumn.b(),
                ((AttendanceCategoryTable) categoryColumn.j).sortNoColumn.b(),
                ((AttendanceCategoryTable) categoryColumn.j).idColumn.b(),
                reasonColumn.b(),
                ((ReasonTable) reasonColumn.j).nameColumn.b(),
                ((ReasonTable) reasonColumn.j).sortNoColumn.b(),
                ((ReasonTable) reasonColumn.j).idColumn.b(),
                commentColumn.b(),
                fromColumn.b(), toColumn.b(),
                responseCommentColumn.b(),
                responseStatusColumn.b(),
                hasReadResponseColumn.b(),
                idColumn.b()
        };
    }
}
