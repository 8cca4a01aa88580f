/*
 * Maps ChildRecord objects to the SQLite table ChildModel for Orma: it supplies the create and
 * insert SQL, the column definitions, and the conversions between ChildRecord fields and statement
 * bindings, value arrays and cursor rows. One shared INSTANCE without an alias is registered with
 * Schemas; the other constructor takes a column path alias so the table can be named under an
 * alias. Every conversion uses the same column order: token, name, nurseryName, qrImage, url1,
 * url2, id. So the insert column list, bindStatement positions 1–7, toValueArray slots 0–6 and
 * cursor offsets 0–6 must all change together when a column is added or moved.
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

public class ChildModelTable implements Schema {
    /**
     * Built once through the no-argument constructor, so it has no alias, and passed to
     * Schemas.register; the returned value is cast back to ChildModelTable.
     */
    public static final ChildModelTable INSTANCE = (ChildModelTable)Schemas.register(new ChildModelTable());
    /**
     * Null for the registered instance; when set, getSelectFromTableClause and
     * getEscapedTableAlias wrap it in backticks.
     */
    private final String tableAlias;
    public final ColumnDef idColumn;
    public final ColumnDef tokenColumn;
    public final ColumnDef nameColumn;
    public final ColumnDef nurseryNameColumn;
    public final ColumnDef qrImageColumn;
    public final ColumnDef url1Column;
    public final ColumnDef url2Column;
    /**
     * Qualified column names in the shared column order, returned by getDefaultResultColumns;
     * newModelFromCursor reads cursor columns at offsets that follow this same order.
     */
    private final String[] columnNames;

    public ChildModelTable() {
        // Delegates with a null ColumnPath, so this instance carries no alias.
        this((Aliases.ColumnPath)null);
    }

    @Override
    public String getTableName() {
        return "ChildModel";
    }

    @Override
    public String getCreateTableStatement() {
        // id is the last column and the INTEGER PRIMARY KEY, so in SQLite it is the row id; the
        // six other columns are unconstrained TEXT and may hold NULL.
        return "CREATE TABLE `ChildModel` (`token` TEXT , `name` TEXT , `nurseryName` TEXT , `qrImage` TEXT , `url1` TEXT , `url2` TEXT , `id` INTEGER PRIMARY KEY)";
    }

    @Override
    public String getSelectFromTableClause() {
        // Example: with alias c this yields `ChildModel` AS `c`; without an alias it yields just
        // `ChildModel`.
        return "`ChildModel`" + (this.tableAlias != null ? " AS `" + this.tableAlias + "`" : "");
    }

    @Override
    public List getCreateIndexStatements() {
        // No indexes are declared, so an empty list is returned.
        List relations = Collections.emptyList();
        return relations;
    }

    @Override
    public Object[] convertToArgs(OrmaConnection entity, Object instance, boolean fromJoin) {
        // Casts the untyped instance to ChildRecord, so passing any other type fails with
        // ClassCastException.
        return this.toValueArray(entity, (ChildRecord)instance, fromJoin);
    }

    @Override
    public void bindArgs(OrmaConnection model, DatabaseStatement bindable, Object instance, boolean fromJoin) {
        // Same cast as convertToArgs, then binds the seven values onto the prepared statement.
        this.bindStatement(model, bindable, (ChildRecord)instance, fromJoin);
    }

    @Override
    public String getEscapedTableName() {
        return "`ChildModel`";
    }

    @Override
    public ColumnDef getPrimaryKey() {
        // The id column serves as the primary key, and the builders' whereId filters use it too.
        return this.idColumn;
    }

    @Override
    public String[] getDefaultResultColumns() {
        return this.columnNames;
    }

    @Override
    public String getInsertStatement(int onConflict, boolean replace) {
        // Starts from plain INSERT and adds an optional conflict clause chosen by onConflict.
        StringBuilder sqlBuilder = new StringBuilder("INSERT");
        // Codes 1–5 add OR ROLLBACK, ABORT, FAIL, IGNORE and REPLACE; 0 adds nothing; any other
        // value throws. For example, 5 gives INSERT OR REPLACE INTO `ChildModel` (...). The
        // replace flag is not read.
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

        // Seven placeholders in the same order that bindStatement fills positions 1–7.
        sqlBuilder.append(" INTO `ChildModel`" + " (`token`,`name`,`nurseryName`,`qrImage`,`url1`,`url2`,`id`)" + " VALUES (?,?,?,?,?,?,?)");
        return sqlBuilder.toString();
    }

    @Override
    public String getEscapedTableAlias() {
        // Returns null, not an empty string, when there is no alias.
        String alias = this.tableAlias != null ? "`" + this.tableAlias + "`" : null;
        return alias;
    }

    @Override
    public Class getModelClass() {
        return ChildRecord.class;
    }

    /**
     * Binds each nullable string to its 1-based position, or binds NULL when its getter returns
     * null. The id at position 7 is a primitive long and is bound unconditionally, including 0.
     */
    public void bindStatement(OrmaConnection childModel, DatabaseStatement wrapper, ChildRecord instance, boolean fromJoin) {
        if (instance.getToken() != null) {
            wrapper.bindString(1, instance.getToken());
        } else {
            wrapper.bindNull(1);
        }

        if (instance.getChildName() != null) {
            wrapper.bindString(2, instance.getChildName());
        } else {
            wrapper.bindNull(2);
        }

        if (instance.getNurseryName() != null) {
            wrapper.bindString(3, instance.getNurseryName());
        } else {
            wrapper.bindNull(3);
        }

        if (instance.getQrImage() != null) {
            wrapper.bindString(4, instance.getQrImage());
        } else {
            wrapper.bindNull(4);
        }

        if (instance.getUrl1() != null) {
            wrapper.bindString(5, instance.getUrl1());
        } else {
            wrapper.bindNull(5);
        }

        if (instance.getUrl2() != null) {
            wrapper.bindString(6, instance.getUrl2());
        } else {
            wrapper.bindNull(6);
        }

        wrapper.bindLong(7, instance.getChildId());
    }

    /**
     * Fills a seven-slot array in column order. A null field leaves its slot at the default null,
     * so the array matches bindStatement with 0-based indexes; the id is boxed into slot 6.
     */
    public Object[] toValueArray(OrmaConnection childModel, ChildRecord instance, boolean fromJoin) {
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

        if (instance.getUrl1() != null) {
            values[4] = instance.getUrl1();
        }

        if (instance.getUrl2() != null) {
            values[5] = instance.getUrl2();
        }

        values[6] = instance.getChildId();
        return values;
    }

    /**
     * Reads one row whose columns start at offset, in the same order as columnNames; the offset
     * lets this table's columns sit after other columns in a wider cursor. A NULL text column
     * becomes null, and the id is read directly with getLong.
     */
    @Override
    public ChildRecord newModelFromCursor(OrmaConnection childModel, Cursor cursor, int offset) {
        ChildRecord instance = new ChildRecord();
        instance.setToken(cursor.isNull(offset) ? null : cursor.getString(offset));
        instance.setChildName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        instance.setNurseryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        instance.setQrImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        instance.setUrl1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        instance.setUrl2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        instance.setChildId(cursor.getLong(offset + 6));
        return (ChildRecord)instance;
    }

    /**
     * All schema state is set here: first the alias, then the seven column definitions, and last
     * columnNames, which has to come after the columns because it reads their qualified names.
     */
    public ChildModelTable(Aliases.ColumnPath alias) {
        // A null alias leaves getSelectFromTableClause() and getEscapedTableAlias() without an
        // alias part.
        this.tableAlias = alias != null ? alias.getAlias() : null;
        // Each column object reads its matching ChildRecord field.
        this.idColumn = new ColumnDef(this, "id", (Class)Long.TYPE, "INTEGER", ColumnDef.PRIMARY_KEY) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public Long extractValue(ChildRecord instance) {
                return instance.getChildId();
            }
        };
        // The six text columns are flagged NULLABLE, which matches the unconstrained TEXT columns
        // in getCreateTableStatement.
        this.tokenColumn = new ColumnDef(this, "token", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getToken();
            }
        };
        // The database column is called name, but it reads ChildRecord's getChildName.
        this.nameColumn = new ColumnDef(this, "name", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getChildName();
            }
        };
        this.nurseryNameColumn = new ColumnDef(this, "nurseryName", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getNurseryName();
            }
        };
        this.qrImageColumn = new ColumnDef(this, "qrImage", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getQrImage();
            }
        };
        this.url1Column = new ColumnDef(this, "url1", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getUrl1();
            }
        };
        this.url2Column = new ColumnDef(this, "url2", (Class)String.class, "TEXT", ColumnDef.NULLABLE) {
            @Override
            public Object get(Object instance) {
                return this.extractValue((ChildRecord)instance);
            }

            public String extractValue(ChildRecord instance) {
                return instance.getUrl2();
            }
        };
        // Lists id last so the order matches the create, insert, bind and cursor code.
        this.columnNames = new String[]{this.tokenColumn.getQualifiedName(), this.nameColumn.getQualifiedName(), this.nurseryNameColumn.getQualifiedName(), this.qrImageColumn.getQualifiedName(), this.url1Column.getQualifiedName(), this.url2Column.getQualifiedName(), this.idColumn.getQualifiedName()};
    }


}
