// Stand-in for com.github.gfx.android.orma.Selector (Android-Orma, not served): a SELECT over a
// schema's FROM clause (with its joins), read into models by the schema's newModelFromCursor.
package com.github.gfx.android.orma;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import com.github.gfx.android.orma.exception.NoValueException;
import com.github.gfx.android.orma.internal.OrmaConditionBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Selector<Model, S extends Selector<Model, ?>> extends OrmaConditionBase<Model, S>
        implements Iterable<Model> {
    protected String orderBy;

    protected long limit = -1;

    protected long offset = -1;

    public Selector(OrmaConnection conn) {
        super(conn);
    }

    public Selector(Relation<Model, ?> relation) {
        super(relation);
    }

    public Selector(Selector<Model, ?> selector) {
        super(selector);
        orderBy = selector.orderBy;
        limit = selector.limit;
        offset = selector.offset;
    }

    @SuppressWarnings("unchecked")
    public S orderBy(OrderSpec orderSpec) {
        orderBy = orderBy == null ? orderSpec.toString() : orderBy + ", " + orderSpec;
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public S limit(long limit) {
        this.limit = limit;
        return (S) this;
    }

    @SuppressWarnings("unchecked")
    public S offset(long offset) {
        this.offset = offset;
        return (S) this;
    }

    public int count() {
        String sql = SQLiteQueryBuilder.buildQueryString(false, getSchema().getSelectFromTableClause(),
                new String[]{"COUNT(*)"}, getWhereClause(), null, null, null, null);
        try (Cursor cursor = conn.rawQuery(sql, getBindArgs())) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    public Model valueOrNull() {
        return getOrNull(0);
    }

    public Model value() {
        Model model = getOrNull(0);
        if (model == null) {
            throw new NoValueException("Expected single value but nothing for " + getSchema().getTableName());
        }
        return model;
    }

    public Model getOrNull(long position) {
        List<Model> models = query(position + ",1");
        return models.isEmpty() ? null : models.get(0);
    }

    public List<Model> toList() {
        String limitClause = limit < 0 ? null : offset < 0 ? String.valueOf(limit) : offset + "," + limit;
        return query(limitClause);
    }

    /**
     * Every row is read into a list before iterating, where Orma's own selector iterator reads the
     * rows in batches as it goes.
     */
    @Override
    public Iterator<Model> iterator() {
        return toList().iterator();
    }

    private List<Model> query(String limitClause) {
        Schema<Model> schema = getSchema();
        String sql = SQLiteQueryBuilder.buildQueryString(false, schema.getSelectFromTableClause(),
                schema.getDefaultResultColumns(), getWhereClause(), null, null, orderBy, limitClause);
        List<Model> models = new ArrayList<>();
        try (Cursor cursor = conn.rawQuery(sql, getBindArgs())) {
            while (cursor.moveToNext()) {
                models.add(schema.newModelFromCursor(conn, cursor, 0));
            }
        }
        return models;
    }
}
