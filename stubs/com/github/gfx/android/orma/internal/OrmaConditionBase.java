// Stand-in for com.github.gfx.android.orma.internal.OrmaConditionBase (Android-Orma, not served):
// the WHERE clause and its arguments that selectors, updaters, deleters and relations build up.
package com.github.gfx.android.orma.internal;

import com.github.gfx.android.orma.ColumnDef;
import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Schema;

import java.util.ArrayList;
import java.util.Collection;

public abstract class OrmaConditionBase<Model, C extends OrmaConditionBase<Model, ?>> {
    protected final OrmaConnection conn;

    protected StringBuilder whereClause;

    protected ArrayList<String> bindArgs;

    public OrmaConditionBase(OrmaConnection conn) {
        this.conn = conn;
    }

    /** Starts with a copy of the other's conditions. */
    public OrmaConditionBase(OrmaConditionBase<Model, ?> condition) {
        this(condition.conn);
        if (condition.whereClause != null) {
            whereClause = new StringBuilder(condition.whereClause);
            bindArgs = new ArrayList<>(condition.bindArgs);
        }
    }

    public abstract Schema<Model> getSchema();

    /** Selections read joined tables, so a column is named with its table's alias. */
    protected String buildColumnName(ColumnDef column) {
        return column.getQualifiedName();
    }

    /** Adds "(conditions)" with AND; booleans bind as 1 and 0, other values as their text. */
    @SuppressWarnings("unchecked")
    public C where(CharSequence conditions, Object... args) {
        if (whereClause == null) {
            whereClause = new StringBuilder();
            bindArgs = new ArrayList<>();
        } else {
            whereClause.append(" AND ");
        }
        whereClause.append('(').append(conditions).append(')');
        for (Object arg : args) {
            bindArgs.add(arg == null ? null : arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : arg.toString());
        }
        return (C) this;
    }

    public C where(ColumnDef column, String operator, Object value) {
        return where(buildColumnName(column) + ' ' + operator + " ?", value);
    }

    protected C in(boolean not, ColumnDef column, Collection<?> values) {
        StringBuilder clause = new StringBuilder(buildColumnName(column)).append(not ? " NOT IN (" : " IN (");
        for (int i = 0; i < values.size(); i++) {
            clause.append(i == 0 ? "?" : ", ?");
        }
        return where(clause.append(')'), values.toArray());
    }

    protected String getWhereClause() {
        return whereClause != null ? whereClause.toString() : null;
    }

    protected String[] getBindArgs() {
        return bindArgs != null ? bindArgs.toArray(new String[0]) : null;
    }
}
