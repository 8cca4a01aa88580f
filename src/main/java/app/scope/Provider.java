package app.scope;

/**
 * Declares nothing beyond javax.inject.Provider. It is the type SingletonProvider.of accepts and returns.
 */
public interface Provider<T> extends javax.inject.Provider<T> {
}
