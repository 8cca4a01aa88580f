/*
 * An attendance category with its sort number and the reasons under it.
 */
package response;

import java.util.ArrayList;

public final class ReasonCategoryResponse {
    public long id;
    public String name;
    public int sortNo;
    public ArrayList<LeaveReasonResponse> reasons = new ArrayList<>();
}
