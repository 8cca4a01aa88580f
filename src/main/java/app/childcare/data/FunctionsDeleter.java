/*
 * Builds DELETE statements against FunctionsTable for FunctionItem rows. The schema comes from the
 * constructor argument or from the deleter being copied, and clone() copies through that same
 * constructor, so the copy keeps the schema.
 */
package app.childcare.data;

import com.github.gfx.android.orma.Deleter;
import com.github.gfx.android.orma.OrmaConnection;

public class FunctionsDeleter extends Deleter<FunctionItem, FunctionsDeleter> {
    final FunctionsTable table;

    @Override
    public FunctionsTable getSchema() {
        return table;
    }

    public FunctionsDeleter(OrmaConnection connection, FunctionsTable table) {
        super(connection);
        this.table = table;
    }

    public FunctionsDeleter(FunctionsDeleter other) {
        super(other);
        this.table = other.getSchema();
    }

    @Override
    public FunctionsDeleter clone() {
        return new FunctionsDeleter(this);
    }
}
