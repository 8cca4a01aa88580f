package app.ui;

/**
 * What EventCallback reports about a child; nothing in the app reads more of it than the type.
 */
public final class ChildEvent {
}
