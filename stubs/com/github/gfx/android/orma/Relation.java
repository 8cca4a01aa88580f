// Stand-in for com.github.gfx.android.orma.Relation (Android-Orma, not served): a table's models,
// to select from, insert into and upsert into (update by primary key, else insert).
package com.github.gfx.android.orma;

import android.database.sqlite.SQLiteDatabase;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

import java.util.Iterator;

public abstract class Relation<Model, R extends Relation<Model, ?>> extends OrmaConditionBase<Model, R>
        implements Iterable<Model> {
    public Relation(OrmaConnection conn) {
        super(conn);
    }

    public Relation(Relation<Model, ?> relation) {
        super(relation);
    }

    public abstract Selector<Model, ?> selector();

    /** Updates the row with the model's key, or inserts it; returns the row as stored. */
    public abstract Model upsertWithoutTransaction(Model model);

    @SuppressWarnings("unchecked")
    public Model upsert(Model model) {
        Object[] stored = new Object[1];
        conn.transactionSync(() -> stored[0] = upsertWithoutTransaction(model));
        return (Model) stored[0];
    }

    public Inserter<Model> inserter() {
        return inserter(SQLiteDatabase.CONFLICT_NONE, true);
    }

    public Inserter<Model> inserter(int onConflictAlgorithm, boolean withoutAutoId) {
        return new Inserter<>(conn, getSchema(), onConflictAlgorithm, withoutAutoId);
    }

    /** An inserter that replaces the row with the same key, the model's own id included. */
    public Inserter<Model> upserter() {
        return inserter(SQLiteDatabase.CONFLICT_REPLACE, false);
    }

    @Override
    public Iterator<Model> iterator() {
        return selector().iterator();
    }
}
