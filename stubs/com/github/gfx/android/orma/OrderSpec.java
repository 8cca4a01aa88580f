// Stand-in for com.github.gfx.android.orma.OrderSpec (Android-Orma, not served): one ORDER BY term.
package com.github.gfx.android.orma;

public class OrderSpec<Model> {
    public static final String ASC = "ASC";

    public static final String DESC = "DESC";

    public final ColumnDef<Model, ?> column;

    public final String ordering;

    public OrderSpec(ColumnDef<Model, ?> column, String ordering) {
        this.column = column;
        this.ordering = ordering;
    }

    @Override
    public String toString() {
        return column.getQualifiedName() + ' ' + ordering;
    }
}
