/*
 * Caches a delegate Provider's result so the delegate runs once. get reads the volatile field
 * without locking and enters the synchronized resolve only while the UNINITIALIZED sentinel
 * remains, so null can be cached too.
 */
package app.scope;

/**
 * A {@link Provider} implementation that memoizes a delegate provider.
 */
public final class SingletonProvider implements Provider {

    private static final Object UNINITIALIZED = new Object();

    private volatile Object instance = UNINITIALIZED;

    private volatile Provider delegate;

    private SingletonProvider(Provider delegate) {
        this.delegate = delegate;
    }

    private synchronized Object resolve() {
        Object _instance = instance;
        // Rechecked under the lock because another thread may have filled the cache since get's
        // read.
        if (_instance == UNINITIALIZED) {
            Object obj = delegate.get();
            // If the delegate re-entered this provider and cached a different object,
            // checkRecursion throws. The same object is accepted.
            instance = checkRecursion(instance, obj);
            _instance = obj;

            // The delegate is no longer needed once the value is cached.
            delegate = null;
        }
        return _instance;
    }

    public static Provider of(Provider delegate) {
        Preconditions.checkNotNull(delegate);
        // An existing SingletonProvider is returned as is, avoiding nested caches. A null delegate
        // throws NullPointerException.
        return delegate instanceof SingletonProvider ? delegate : new SingletonProvider(delegate);
    }

    private static Object checkRecursion(Object obj, Object obj2) {
        if (obj != UNINITIALIZED && obj != obj2) {
            throw new IllegalStateException("Scoped provider was invoked recursively"
                + " returning different results: "
                + obj
                + " & "
                + obj2
                + ". This is likely due to a circular dependency.");
        }
        return obj2;
    }

    @Override
    public Object get() {
        Object obj = instance;
        return obj != UNINITIALIZED ? obj : resolve();
    }
}
