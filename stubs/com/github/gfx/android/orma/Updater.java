// Stand-in for com.github.gfx.android.orma.Updater (Android-Orma, not served): an UPDATE of the
// columns put in contents, on the rows its conditions match.
package com.github.gfx.android.orma;

import android.content.ContentValues;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

public abstract class Updater<Model, U extends Updater<Model, ?>> extends OrmaConditionBase<Model, U> {
    protected final ContentValues contents = new ContentValues();

    public Updater(OrmaConnection conn) {
        super(conn);
    }

    public Updater(Relation<Model, ?> relation) {
        super(relation);
    }

    public Updater(Updater<Model, ?> updater) {
        super(updater);
        contents.putAll(updater.contents);
    }

    /** UPDATE has no joins or aliases. */
    @Override
    protected String buildColumnName(ColumnDef column) {
        return column.getEscapedName();
    }

    @SuppressWarnings("unchecked")
    public U putAll(ContentValues values) {
        contents.putAll(values);
        return (U) this;
    }

    /** Returns the number of rows changed. */
    public int execute() {
        return conn.update(getSchema(), contents, getWhereClause(), getBindArgs());
    }
}
