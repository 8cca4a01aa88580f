/*
 * One reason within an attendance category, with its own sort number.
 */
package response;

public final class LeaveReasonResponse {
    public long reasonId;
    public String reasonName;
    public int reasonSortNo;
}
