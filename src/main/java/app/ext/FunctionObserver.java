/*
 * Adapts a Kotlin one-argument function into a LiveData Observer by passing each onChanged value
 * straight to the wrapped function. Equality and hash code come from the wrapped function, so two
 * wrappers around the same function compare equal and hash alike. This lets LiveData treat such
 * wrappers as the same observer.
 */
package app.ext;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        super();
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final Function getFunctionDelegate() {
        return (Function)this.function;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        // Any Observer that is also a FunctionAdapter matches when its delegate equals this one.
        // Anything else, including null, returns false.
        if (o instanceof Observer && o instanceof FunctionAdapter) {
            Observer it = (Observer)o;
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)it).getFunctionDelegate());
        } else {
            return equal;
        }
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
