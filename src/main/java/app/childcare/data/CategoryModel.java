/*
 * Entity that carries only a long id, with a transient list kept out of serialization; it extends
 * ErrorCollector.
 */
package app.childcare.data;

import java.util.ArrayList;

public final class CategoryModel extends ErrorCollector {
    private transient ArrayList relatedItems = new ArrayList();
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
}
