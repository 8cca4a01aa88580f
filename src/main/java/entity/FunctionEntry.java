package entity;

/**
 * The entries of an unread answer; BadgeModel binds them as api.FunctionItem.
 */
public final class FunctionEntry extends api.FunctionItem {
}
