/*
 * A coroutine exception handler that on API levels 26 and 27 only hands an uncaught coroutine
 * exception to the platform's uncaught-exception pre-handler. On every other level it does
 * nothing. handleException asks preHandler() for Thread's static accessor and calls it. If the
 * result is an UncaughtExceptionHandler, it passes the exception to it along with the current
 * thread. The reflective lookup's outcome is cached in _preHandler, so later calls skip the
 * search.
 */
package ac;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class b_2 extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // holds this until the reflective lookup has run, then the found method or null
    private volatile Object _preHandler;

    public b_2() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    private final Method preHandler() {
        Object obj = this._preHandler;
        // Any value other than the sentinel is a finished lookup, even null, so a method that is
        // missing is never searched for again.
        if (obj != this) {
            return (Method) obj;
        }
        Method method = null;
        try {
            // A null parameter-type array selects the overload that takes no arguments.
            Method it = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
            int modifiers = it.getModifiers();
            // Only a public static method is kept, because it is later invoked with a null
            // receiver.
            if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)) {
                method = it;
            }
        } catch (Throwable th) {
        }
        // Any lookup failure is swallowed above and cached here as null.
        this._preHandler = method;
        return method;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Object obj;
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method preHandler = preHandler();
            try {
                // A missing method and a null return both leave obj null, so nothing is called.
                if (preHandler == null || (obj = preHandler.invoke(null, null)) == null) {
                    obj = null;
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                obj = null;
            }
            // A returned object that is not an UncaughtExceptionHandler is ignored, and the
            // exception goes nowhere.
            Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) (obj instanceof Thread.UncaughtExceptionHandler ? obj : null);
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
