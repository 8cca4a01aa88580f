package app.childcare.data;

/**
 * Update over BadgeTable, made by BadgeUpsert to change a row found by name.
 */
public class BadgeNameUpdate extends f3.g_2 {
    final BadgeTable table;

    @Override
    public BadgeNameUpdate clone() {
        return new BadgeNameUpdate(this);
    }

    @Override
    public BadgeTable l() {
        return this.table;
    }

    public BadgeNameUpdate(BadgeNameUpdate that) {
        super(that);
        this.table = that.l();
    }

    public BadgeNameUpdate(BadgeUpsert adapter) {
        super(adapter);
        this.table = adapter.l();
    }

    public BadgeNameUpdate whereFunctionName(String functionName) {
        // function_name is the primary key, so this targets at most one row.
        return (BadgeNameUpdate) s(this.table.functionNameColumn, "=", functionName);
    }
}
