/*
 * Category record with an id, a name and a sort number. bind() fills it from a CategoryResponse,
 * and CategoryDao.save() stores it.
 */
package app.childcare.data;

import app.api.CategoryResponse;

public final class CategoryModel2 extends ErrorCollector {
    private long id;

    private String name;

    private int sortNo;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final int getSortNo() {
        return this.sortNo;
    }

    public final void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public void bind(Object source) {
        // Any other source type, or null, leaves all three fields unchanged.
        CategoryResponse msg = null;
        if (source instanceof CategoryResponse) {
            msg = (CategoryResponse) source;
        }
        CategoryResponse mc = msg;
        if (mc != null) {
            id = mc.id;
            name = mc.name;
            sortNo = mc.sortNo;
        }
    }
}
