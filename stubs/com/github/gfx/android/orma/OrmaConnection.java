// Stand-in for com.github.gfx.android.orma.OrmaConnection (Android-Orma, not served): opens the
// builder's database file with Android's SQLiteDatabase, foreign keys on, and creates each schema's
// table from its CREATE statement; a table whose statement changed is made anew (the tables hold a
// cache of the server's data). Runs the queries of selectors, updaters, deleters and inserters.
package com.github.gfx.android.orma;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.github.gfx.android.orma.core.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class OrmaConnection {
    static final String TAG = "Orma";

    final SQLiteOpenHelper helper;

    final boolean trace;

    public OrmaConnection(OrmaDatabaseBuilderBase<?> builder, List<? extends Schema> schemas) {
        trace = builder.trace;
        helper = new SQLiteOpenHelper(builder.context, builder.name, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                createTables(db, schemas);
            }
        };
    }

    void createTables(SQLiteDatabase db, List<? extends Schema> schemas) {
        db.beginTransaction();
        try {
            List<String> statements = new ArrayList<>();
            for (Schema<?> schema : schemas) {
                String current = DatabaseUtils.stringForQuery(db,
                        "SELECT coalesce(max(sql), '') FROM sqlite_master WHERE type = 'table' AND name = ?",
                        new String[]{schema.getTableName()});
                if (current.equals(schema.getCreateTableStatement())) {
                    continue;
                }
                // A table whose CREATE statement changed loses all its rows here, where Orma's
                // schema-diff migration copies the columns the old and new tables share into the
                // new one.
                if (!current.isEmpty()) {
                    execSQL(db, "DROP TABLE " + schema.getEscapedTableName());
                }
                statements.add(schema.getCreateTableStatement());
                statements.addAll(schema.getCreateIndexStatements());
            }
            for (String sql : statements) {
                execSQL(db, sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    void execSQL(SQLiteDatabase db, String sql) {
        if (trace) {
            Log.v(TAG, sql);
        }
        db.execSQL(sql);
    }

    SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs the task in a transaction: committed when it returns, rolled back when it throws. */
    public void transactionSync(Runnable task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Returns the new row's id. */
    public long insert(Schema<?> schema, ContentValues values, int onConflictAlgorithm) {
        if (trace) {
            Log.v(TAG, "INSERT INTO " + schema.getEscapedTableName() + " " + values);
        }
        return getWritableDatabase().insertWithOnConflict(schema.getEscapedTableName(), null, values, onConflictAlgorithm);
    }

    public <Model> Model findByRowId(Schema<Model> schema, long rowId) {
        String table = schema.getEscapedTableAlias() != null ? schema.getEscapedTableAlias() : schema.getEscapedTableName();
        String sql = "SELECT " + String.join(", ", schema.getDefaultResultColumns()) + " FROM "
                + schema.getSelectFromTableClause() + " WHERE " + table + "._rowid_ = ?";
        try (Cursor cursor = rawQuery(sql, new String[]{String.valueOf(rowId)})) {
            return cursor.moveToFirst() ? schema.newModelFromCursor(this, cursor, 0) : null;
        }
    }

    Cursor rawQuery(String sql, String[] bindArgs) {
        if (trace) {
            Log.v(TAG, sql);
        }
        return getWritableDatabase().rawQuery(sql, bindArgs);
    }

    int update(Schema<?> schema, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(schema.getEscapedTableName(), values, whereClause, whereArgs);
    }

    int delete(Schema<?> schema, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(schema.getEscapedTableName(), whereClause, whereArgs);
    }

    long executeInsert(String sql, Consumer<DatabaseStatement> binder) {
        if (trace) {
            Log.v(TAG, sql);
        }
        try (SQLiteStatement statement = getWritableDatabase().compileStatement(sql)) {
            binder.accept(new DatabaseStatement() {
                @Override
                public void bindString(int index, String value) {
                    statement.bindString(index, value);
                }

                @Override
                public void bindLong(int index, long value) {
                    statement.bindLong(index, value);
                }

                @Override
                public void bindNull(int index) {
                    statement.bindNull(index);
                }
            });
            return statement.executeInsert();
        }
    }
}
