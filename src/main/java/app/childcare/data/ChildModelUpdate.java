package app.childcare.data;

/**
 * Update builder for ChildModel. Each setter records one column and returns this, so calls can be
 * chained.
 */
public class ChildModelUpdate extends f3.g_2 {
    final ChildModelTable childModelTable;

    public ChildModelUpdate(f3.d_2 dataQuery, ChildModelTable childModelTable) {
        super(dataQuery);
        this.childModelTable = childModelTable;
    }

    public ChildModelUpdate(ChildModelUpdate other) {
        super(other);
        this.childModelTable = other.l();
    }

    public ChildModelUpdate(ChildModelUpserter query) {
        super(query);
        this.childModelTable = query.l();
    }

    /**
     * url1 holds the guardian name when written by ChildModelUpserter.save. Null is recorded
     * explicitly through putNull, so the column is cleared rather than skipped.
     */
    public ChildModelUpdate setUrl1(String value) {
        if (value == null) {
            this.i.putNull("`url1`");
        } else {
            this.i.put("`url1`", value);
        }

        return this;
    }

    /**
     * url2 holds the class name. Null clears the column the same way.
     */
    public ChildModelUpdate setUrl2(String value) {
        if (value == null) {
            this.i.putNull("`url2`");
        } else {
            this.i.put("`url2`", value);
        }

        return this;
    }

    @Override
    public ChildModelUpdate clone() {
        return new ChildModelUpdate(this);
    }

    @Override
    public ChildModelTable l() {
        return this.childModelTable;
    }

    /**
     * Limits the update to the row with this id.
     */
    public ChildModelUpdate whereId(long value) {
        return (ChildModelUpdate) s(this.childModelTable.idColumn, "=", value);
    }

    public ChildModelUpdate setName(String value) {
        if (value == null) {
            this.i.putNull("`name`");
        } else {
            this.i.put("`name`", value);
        }

        return this;
    }

    public ChildModelUpdate setNurseryName(String value) {
        if (value == null) {
            this.i.putNull("`nurseryName`");
        } else {
            this.i.put("`nurseryName`", value);
        }

        return this;
    }

}
