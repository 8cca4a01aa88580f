package api;

/**
 * One function's unread count, as BadgeModel stores it.
 */
public class FunctionItem {
    public String function_name;
    public int count;
}
