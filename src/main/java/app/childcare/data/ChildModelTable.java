package app.childcare.data;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

/**
 * Maps ChildRecord to the ChildModel table. The column order token, name, nurseryName, qrImage,
 * url1, url2, id is shared by the INSERT list, bindStatement, toValueArray, the cursor reader and
 * columnNames. Change all of them together.
 */
public class ChildModelTable implements w2.l_2 {
    public static final ChildModelTable instance = (ChildModelTable)b3.d_2.b(new ChildModelTable());
    private final String tableAlias;
    public final w2.d_2 idColumn;
    public final w2.d_2 tokenColumn;
    public final w2.d_2 nameColumn;
    public final w2.d_2 nurseryNameColumn;
    public final w2.d_2 qrImageColumn;
    public final w2.d_2 url1Column;
    public final w2.d_2 url2Column;
    private final String[] columnNames;

    public ChildModelTable() {
        // Builds the table without an alias.
        this((b3.a_2.a_3)null);
    }

    @Override
    public String a() {
        return "ChildModel";
    }

    @Override
    public String b() {
        // id is INTEGER PRIMARY KEY, so in SQLite it is the rowid and can't hold NULL. Every other
        // column is nullable TEXT.
        return "CREATE TABLE `ChildModel` (`token` TEXT , `name` TEXT , `nurseryName` TEXT , `qrImage` TEXT , `url1` TEXT , `url2` TEXT , `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String c() {
        // With alias "c" this gives "`ChildModel` AS `c`"; without an alias it gives just
        // "`ChildModel`".
        return "`ChildModel`" + (this.tableAlias != null ? " AS `" + this.tableAlias + "`" : "");
    }

    @Override
    public List d() {
        List relations = Collections.emptyList();
        return relations;
    }

    @Override
    public Object[] f(w2.i_2 entity, Object instance, boolean fromJoin) {
        return this.toValueArray(entity, (ChildRecord)instance, fromJoin);
    }

    @Override
    public void g(w2.i_2 model, x2.c_2 bindable, Object instance, boolean fromJoin) {
        this.bindStatement(model, bindable, (ChildRecord)instance, fromJoin);
    }

    @Override
    public String h() {
        return "`ChildModel`";
    }

    @Override
    public w2.d_2 i() {
        return this.idColumn;
    }

    @Override
    public String[] j() {
        return this.columnNames;
    }

    /**
     * Codes 0 to 5 follow SQLiteDatabase's CONFLICT_ numbering: none, ROLLBACK, ABORT, FAIL,
     * IGNORE, REPLACE. Any other value throws. For example, 5 gives "INSERT OR REPLACE INTO
     * `ChildModel` (...) VALUES (?,?,?,?,?,?,?)".
     */
    @Override
    public String k(int onConflict, boolean replace) {
        StringBuilder sqlBuilder = new StringBuilder("INSERT");
        switch (onConflict) {
            case 1:
                sqlBuilder.append(" OR ROLLBACK");
                break;
            case 2:
                sqlBuilder.append(" OR ABORT");
                break;
            case 3:
                sqlBuilder.append(" OR FAIL");
                break;
            case 4:
                sqlBuilder.append(" OR IGNORE");
                break;
            case 5:
                sqlBuilder.append(" OR REPLACE");
                break;
            case 0:
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + onConflict);
        }

        sqlBuilder.append(" INTO `ChildModel`" + " (`token`,`name`,`nurseryName`,`qrImage`,`url1`,`url2`,`id`)" + " VALUES (?,?,?,?,?,?,?)");
        return sqlBuilder.toString();
    }

    @Override
    public String l() {
        // Gives null when no alias was given.
        String alias = this.tableAlias != null ? "`" + this.tableAlias + "`" : null;
        return alias;
    }

    @Override
    public Class m() {
        return ChildRecord.class;
    }

    /**
     * Placeholders are 1-based and follow the INSERT list, 1 token through 7 id. Each nullable
     * string takes a separate branch when null; id is always bound as a long.
     */
    public void bindStatement(w2.i_2 childModel, x2.c_2 wrapper, ChildRecord instance, boolean fromJoin) {
        if (instance.getToken() != null) {
            wrapper.a(1, instance.getToken());
        } else {
            wrapper.e(1);
        }

        if (instance.getChildName() != null) {
            wrapper.a(2, instance.getChildName());
        } else {
            wrapper.e(2);
        }

        if (instance.getNurseryName() != null) {
            wrapper.a(3, instance.getNurseryName());
        } else {
            wrapper.e(3);
        }

        if (instance.getQrImage() != null) {
            wrapper.a(4, instance.getQrImage());
        } else {
            wrapper.e(4);
        }

        if (instance.getGuardianName() != null) {
            wrapper.a(5, instance.getGuardianName());
        } else {
            wrapper.e(5);
        }

        if (instance.getClassName() != null) {
            wrapper.a(6, instance.getClassName());
        } else {
            wrapper.e(6);
        }

        wrapper.d(7, instance.getChildId());
    }

    /**
     * Same order, 0-based. A null field leaves its slot null, and id always fills index 6.
     */
    public Object[] toValueArray(w2.i_2 childModel, ChildRecord instance, boolean fromJoin) {
        Object[] values = new Object[7];
        if (instance.getToken() != null) {
            values[0] = instance.getToken();
        }

        if (instance.getChildName() != null) {
            values[1] = instance.getChildName();
        }

        if (instance.getNurseryName() != null) {
            values[2] = instance.getNurseryName();
        }

        if (instance.getQrImage() != null) {
            values[3] = instance.getQrImage();
        }

        if (instance.getGuardianName() != null) {
            values[4] = instance.getGuardianName();
        }

        if (instance.getClassName() != null) {
            values[5] = instance.getClassName();
        }

        values[6] = instance.getChildId();
        return values;
    }

    @Override
    public ChildRecord e(w2.i_2 childModel, Cursor cursor, int offset) {
        ChildRecord instance = new ChildRecord();
        instance.setToken(cursor.isNull(offset) ? null : cursor.getString(offset));
        instance.setChildName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        instance.setNurseryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        instance.setQrImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // url1 is read into the guardian name and url2 into the class name, mirroring the write
        // side.
        instance.setGuardianName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        instance.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // id has no null check because the primary key column can't be NULL.
        instance.setChildId(cursor.getLong(offset + 6));
        return (ChildRecord)instance;
    }

    public ChildModelTable(b3.a_2.a_3 alias) {
        // A null alias leaves c() and l() without an alias part.
        this.tableAlias = alias != null ? alias.g() : null;
        // Each column object reads its matching ChildRecord field. url1 and url2 map to guardian
        // name and class name.
        this.idColumn = new w2.d_2(this, "id", (Class)Long.TYPE, "INTEGER", w2.d_2.f) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public Long extractValue(ChildRecord instance) {
                return instance.getChildId();
            }
        };
        this.tokenColumn = new w2.d_2(this, "token", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getToken();
            }
        };
        this.nameColumn = new w2.d_2(this, "name", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getChildName();
            }
        };
        this.nurseryNameColumn = new w2.d_2(this, "nurseryName", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getNurseryName();
            }
        };
        this.qrImageColumn = new w2.d_2(this, "qrImage", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getQrImage();
            }
        };
        this.url1Column = new w2.d_2(this, "url1", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getGuardianName();
            }
        };
        this.url2Column = new w2.d_2(this, "url2", (Class)String.class, "TEXT", w2.d_2.i) {
            @Override
            public Object c(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getClassName();
            }
        };
        // This order must match the INSERT column list and the offsets in the cursor reader.
        this.columnNames = new String[]{this.tokenColumn.b(), this.nameColumn.b(), this.nurseryNameColumn.b(), this.qrImageColumn.b(), this.url1Column.b(), this.url2Column.b(), this.idColumn.b()};
    }


}
