/*
 * A key type for polymorphic context elements. It records the topmost base key and a cast
 * function, so that a lookup by the base key can also match elements stored under this more
 * specific key.
 */
package kotlin.coroutines;

import jb.l_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCoroutineContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    private final l_2 safeCast;
    private final CoroutineContext.Key<?> topmostKey;

    public AbstractCoroutineContextKey(CoroutineContext.Key<B> baseKey, l_2 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // When the base is itself such a key, its topmost key is inherited. Chained keys therefore
        // all point to the single root key.
        this.topmostKey = baseKey instanceof AbstractCoroutineContextKey ? ((AbstractCoroutineContextKey) baseKey).topmostKey : baseKey;
    }

    public final boolean isSubKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // True for this key itself or for the root key it was derived from.
        return key == this || this.topmostKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // The stored cast function decides, and a null result means the element does not match.
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
