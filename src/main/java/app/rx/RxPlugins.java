/*
 * Global hooks for RxJava in the style of RxJavaPlugins, held in volatile static fields so they
 * can be swapped at runtime. onAssembleObservable runs the optional assembly hook over a source,
 * and onSubscribe passes the observer through unchanged. onError normalises an error, offers it to
 * the optional handler, and otherwise prints it and hands it to the current thread's
 * uncaught-exception handler.
 */
package app.rx;

import app.callback.a_2;
import app.callback.b_2;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Plugin handlers to override default behavior.
 */
public abstract class RxPlugins {

    /**
     * Optional global error sink; when it is null, onError reports to the thread instead.
     */
    static volatile Consumer<? super Throwable> errorHandler;

    /**
     * Optional hook applied to each source passed to onAssembleObservable; when it is null,
     * sources are returned as they are.
     */
    static volatile Function<? super a_2, ? extends a_2> onScheduleHandler;

    /**
     * Any Throwable from the function is passed to m9.a_2.a, and whatever that returns is thrown.
     */
    static Object applyFunction(Function f, Object t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw m9.a_2.a(ex);
        }
    }

    /**
     * These are the types treated as bugs; they reach the handler unwrapped. Any other error is
     * wrapped in UndeliverableException.
     */
    static boolean isBugError(Throwable error) {
        if (error instanceof OnErrorNotImplementedException) {
            return true;
        }
        if (error instanceof MissingBackpressureException) {
            return true;
        }
        if (error instanceof IllegalStateException) {
            return true;
        }
        if (error instanceof NullPointerException) {
            return true;
        }
        if (error instanceof IllegalArgumentException) {
            return true;
        }
        if (error instanceof CompositeException) {
            return true;
        }
        return false;
    }

    public static a_2 onAssembleObservable(a_2 source) {
        Function<? super a_2, ? extends a_2> f = onScheduleHandler;
        if (f != null) {
            return (a_2) applyFunction(f, source);
        }
        return source;
    }

    public static void onError(Throwable error) {
        Consumer<? super Throwable> f = errorHandler;

        // A null error becomes a NullPointerException, so the handler and printing never see null.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (!isBugError(error)) {
                error = new UndeliverableException(error);
            }
        }

        // If the handler itself throws, both that failure and the original error are printed and
        // reported, one after the other.
        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                reportUncaught(e);
            }
        }
        error.printStackTrace();
        reportUncaught(error);
    }

    /**
     * No subscribe hook exists, so the observer is always returned unchanged.
     */
    public static b_2 onSubscribe(a_2 source, b_2 observer) {
        return observer;
    }

    static void reportUncaught(Throwable e) {
        // The error goes to the calling thread's uncaught-exception handler, not back to the
        // caller.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
    }
}
