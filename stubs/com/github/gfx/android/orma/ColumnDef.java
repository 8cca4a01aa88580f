// Stand-in for com.github.gfx.android.orma.ColumnDef (Android-Orma, not served): one column of a
// Schema, with its SQL names, flags and the getter that reads it from a model.
package com.github.gfx.android.orma;

import java.lang.reflect.Type;

public abstract class ColumnDef<Model, T> {
    public static final int PRIMARY_KEY = 1;

    public static final int NULLABLE = 1 << 1;

    public static final int AUTOINCREMENT = 1 << 2;

    public static final int AUTO_VALUE = 1 << 3;

    public final Schema<Model> schema;

    public final String name;

    public final Type type;

    public final String storageType;

    public final int flags;

    public ColumnDef(Schema<Model> schema, String name, Type type, String storageType, int flags) {
        this.schema = schema;
        this.name = name;
        this.type = type;
        this.storageType = storageType;
        this.flags = flags;
    }

    public String getEscapedName() {
        return '`' + name + '`';
    }

    /** The name qualified by the table's alias (or its name), as joined SELECTs need it. */
    public String getQualifiedName() {
        String table = schema.getEscapedTableAlias();
        return (table != null ? table : schema.getEscapedTableName()) + '.' + getEscapedName();
    }

    public abstract T get(Model model);

    public OrderSpec<Model> orderInAscending() {
        return new OrderSpec<>(this, OrderSpec.ASC);
    }

    public OrderSpec<Model> orderInDescending() {
        return new OrderSpec<>(this, OrderSpec.DESC);
    }

    @Override
    public String toString() {
        return schema.getTableName() + '#' + name;
    }
}
