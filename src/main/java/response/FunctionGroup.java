package response;

import java.util.ArrayList;

/**
 * The functions of one child. The functions carry no child id of their own.
 */
public final class FunctionGroup {
    public long child_id;
    public ArrayList<FunctionDetail> functions = new ArrayList<>();
}
