/*
 * Wraps a LiveData in a new MergedLiveData that re-emits the source's values but drops nulls, so
 * the mediator's observers only ever see non-null values.
 */
package app.lifecycle.ext;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediatorExtensionsKt {
    
    public static final MergedLiveData mediatorOf(LiveData source) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        MergedLiveData mediator = new MergedLiveData();
        // Captures the mediator so each source change is forwarded. A null from the source leaves
        // the mediator's current value as it was.
        Function1 forward = value -> forwardNonNull(mediator, value);
        mediator.addSource(source, new SourceObserver(forward));
        return mediator;
    }
    
    // Passes only non-null values on to the mediator
    private static final Unit forwardNonNull(MergedLiveData mediator, Object value) {
        Intrinsics.checkNotNullParameter(mediator, "$mediator");
        if (value != null) {
            mediator.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
