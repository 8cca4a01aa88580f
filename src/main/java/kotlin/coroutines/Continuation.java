/*
 * A callback that resumes a suspended computation with a result, inside its coroutine context.
 */
package kotlin.coroutines;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
