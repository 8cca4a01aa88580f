/*
 * The context holding no elements, used as a single shared instance. It acts as the identity for
 * plus, and lookups, folds and removals on it change nothing.
 */
package kotlin.coroutines;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext INSTANCE;

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Any key misses.
        return null;
    }

    public int hashCode() {
        // A constant hash fits the single instance.
        return 0;
    }

    @Override
    public Object fold(Object obj, Function2 function2) {
        Intrinsics.checkNotNullParameter(function2, "operation");
        // There are no elements, so the operation is never called and the initial value is
        // returned unchanged.
        return obj;
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        // Adding to the empty context yields the other context itself.
        return coroutineContext;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // There is nothing to remove, so the same instance comes back.
        return this;
    }

    public String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        // Created once in the static initializer. With the private constructor, INSTANCE is the
        // only instance.
        EmptyCoroutineContext emptyCoroutineContext = new EmptyCoroutineContext();
        INSTANCE = emptyCoroutineContext;
    }

    private EmptyCoroutineContext() {
    }
}
