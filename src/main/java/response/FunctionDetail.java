package response;

/**
 * level: 1 none, 2 graduate, 3 all (FunctionItem.Level).
 */
public final class FunctionDetail {
    public String function_name;
    public int level;
}
