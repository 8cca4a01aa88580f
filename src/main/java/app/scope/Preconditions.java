/*
 * Static checks for the scope code. Each one throws on a null argument and otherwise accepts or
 * returns it unchanged.
 */
package app.scope;

/**
 * Internal utility methods to reduce the verbosity of common preconditions checks.
 */
public abstract class Preconditions {

    public static <T> void checkBuilderRequirement(T obj, Class<T> _class) {
        if (obj == null) {
            throw new IllegalStateException(_class.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T obj) {
        // Calling getClass() on null throws NullPointerException, which gives a null check without
        // a branch.
        obj.getClass();
        return obj;
    }

    public static Object requireProvided(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return obj;
    }
}
