// Stand-in for com.github.gfx.android.orma.AssociationDef (Android-Orma, not served): a column that
// references another model, with the schema of the joined table.
package com.github.gfx.android.orma;

import java.lang.reflect.Type;

public abstract class AssociationDef<Model, T, S extends Schema<T>> extends ColumnDef<Model, T> {
    public final S associationSchema;

    public AssociationDef(Schema<Model> schema, String name, Type type, String storageType, int flags,
            S associationSchema) {
        super(schema, name, type, storageType, flags);
        this.associationSchema = associationSchema;
    }
}
