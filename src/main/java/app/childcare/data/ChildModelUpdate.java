/*
 * Orma update builder for ChildModel rows. Its setters record new column values in the inherited
 * contents map and whereId limits which rows change, so a caller chains setters and whereId and
 * then executes. It can also be made from a ChildModelUpserter, taking that relation's schema,
 * which is how the upserter's save builds its update.
 */
package app.childcare.data;

import com.github.gfx.android.orma.OrmaConnection;
import com.github.gfx.android.orma.Updater;

public class ChildModelUpdate extends Updater<ChildRecord, ChildModelUpdate> {
    final ChildModelTable childModelTable;

    public ChildModelUpdate(OrmaConnection dataQuery, ChildModelTable childModelTable) {
        super(dataQuery);
        this.childModelTable = childModelTable;
    }

    public ChildModelUpdate(ChildModelUpdate other) {
        super(other);
        this.childModelTable = other.getSchema();
    }

    public ChildModelUpdate(ChildModelUpserter query) {
        super(query);
        this.childModelTable = query.getSchema();
    }

    /**
     * A null value is stored as an explicit NULL rather than skipped, so passing null clears the
     * column. The keys carry backticks to match the quoted column names used elsewhere.
     */
    public ChildModelUpdate setUrl1(String value) {
        if (value == null) {
            contents.putNull("`url1`");
        } else {
            contents.put("`url1`", value);
        }

        return this;
    }

    public ChildModelUpdate setUrl2(String value) {
        if (value == null) {
            contents.putNull("`url2`");
        } else {
            contents.put("`url2`", value);
        }

        return this;
    }

    @Override
    public ChildModelUpdate clone() {
        return new ChildModelUpdate(this);
    }

    @Override
    public ChildModelTable getSchema() {
        return this.childModelTable;
    }

    /**
     * Adds an `id = value` condition on the primary key column and casts back to this builder for
     * chaining.
     */
    public ChildModelUpdate whereId(long value) {
        return (ChildModelUpdate) where(this.childModelTable.idColumn, "=", value);
    }

    /**
     * Writes the `name` column, which ChildRecord exposes as childName.
     */
    public ChildModelUpdate setName(String value) {
        if (value == null) {
            contents.putNull("`name`");
        } else {
            contents.put("`name`", value);
        }

        return this;
    }

    /**
     * Same null handling as the other setters: null becomes an explicit NULL in `nurseryName`.
     */
    public ChildModelUpdate setNurseryName(String value) {
        if (value == null) {
            contents.putNull("`nurseryName`");
        } else {
            contents.put("`nurseryName`", value);
        }

        return this;
    }

}
