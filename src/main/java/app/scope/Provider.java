package app.scope;

/**
 * Declares nothing beyond o9.a_2. It is the type SingletonProvider.of accepts and returns.
 */
public interface Provider extends o9.a_2 {
}
