/*
 * A main-thread coroutine dispatcher base that also supports delays.
 */
package kotlinx.coroutines.android;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {
    private HandlerDispatcher() {
    }

    /**
     * The marker parameter only makes this constructor distinct, and it chains to the private one.
     */
    public HandlerDispatcher(DefaultConstructorMarker marker) {
        this();
    }
}
