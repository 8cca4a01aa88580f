/*
 * Provides one static method that does nothing and returns immediately.
 */
package app.apiclient;

public abstract class NoOpKt {
    // Intentionally empty.
    public static void noop() {
    }
}
