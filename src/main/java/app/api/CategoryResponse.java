/*
 * One category record from the server: id, name and sortNo.
 */
package app.api;

public final class CategoryResponse {
    public long id;
    public String name;
    public int sortNo;
}
