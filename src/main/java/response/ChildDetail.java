/*
 * A child entry of the child answer, with its nursery name and two URLs.
 */
package response;

public final class ChildDetail {
    public long child_id;
    public String child_name;
    public String nursery_name;
    public String url1;
    public String url2;
}
