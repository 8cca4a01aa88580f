// Stand-in for com.github.gfx.android.orma.Inserter (Android-Orma, not served): an INSERT made from
// the schema's statement, with the model's values bound by the schema.
package com.github.gfx.android.orma;

public class Inserter<Model> {
    final OrmaConnection conn;

    final Schema<Model> schema;

    final String sql;

    final boolean withoutAutoId;

    public Inserter(OrmaConnection conn, Schema<Model> schema, int onConflictAlgorithm, boolean withoutAutoId) {
        this.conn = conn;
        this.schema = schema;
        this.sql = schema.getInsertStatement(onConflictAlgorithm, withoutAutoId);
        this.withoutAutoId = withoutAutoId;
    }

    /** Returns the row id of the new row. */
    public long execute(Model model) {
        return conn.executeInsert(sql, statement -> schema.bindArgs(conn, statement, model, withoutAutoId));
    }
}
