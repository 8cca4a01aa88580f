// Stand-in for com.github.gfx.android.orma.Schema (Android-Orma, not served): the table description
// that Orma's annotation processor generates for each model; the project's *Table classes implement it.
package com.github.gfx.android.orma;

import android.database.Cursor;

import com.github.gfx.android.orma.core.DatabaseStatement;

import java.util.List;

public interface Schema<Model> {
    Class<Model> getModelClass();

    String getTableName();

    String getEscapedTableName();

    /** The quoted alias of the table in joined queries, or null when it has none. */
    String getEscapedTableAlias();

    ColumnDef<Model, ?> getPrimaryKey();

    /** The columns a SELECT reads, in the order newModelFromCursor takes them. */
    String[] getDefaultResultColumns();

    /** The FROM clause: the table, its alias and the LEFT OUTER JOINs of its associations. */
    String getSelectFromTableClause();

    String getCreateTableStatement();

    List<String> getCreateIndexStatements();

    String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId);

    void bindArgs(OrmaConnection conn, DatabaseStatement statement, Model model, boolean withoutAutoId);

    Object[] convertToArgs(OrmaConnection conn, Model model, boolean withoutAutoId);

    Model newModelFromCursor(OrmaConnection conn, Cursor cursor, int offset);
}
