/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by invoking it with each changed
 * value. Equality and hash code go only by the wrapped function, so two adapters around the same
 * function compare equal.
 */
package app.lifecycle.ext;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ObserverAdapter implements Observer, FunctionAdapter {
    private final Function1 function;
    
    ObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }
    
    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }
    
    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }
    
    @Override
    public final boolean equals(Object other) {
        // Any Observer that is also a FunctionAdapter qualifies, not only this class, so it can
        // equal a SourceObserver that wraps the same function.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
