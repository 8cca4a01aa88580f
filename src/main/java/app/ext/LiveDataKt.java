/*
 * LiveData combinators built on MediatorLiveData, with state shared between observers through
 * Kotlin Ref holders. combineLatest feeds three sources into one function once each of them has
 * emitted. startWith yields a seed value until the real source takes over. Each public method
 * builds a result, wires FunctionObserver wrappers around private helper callbacks as its sources,
 * and returns the result. The helpers read and write the shared refs, and the emitted value is
 * only pushed from inside those callbacks.
 */
package app.ext;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class LiveDataKt {
    // Emits the combined value only once all three sources have emitted at least once.
    public static final LiveData combineLatest(LiveData source1, LiveData source2, LiveData source3, Function3 func) {
        // The result only receives values while it has active observers, because MediatorLiveData
        // observes its sources only then.
        Intrinsics.checkNotNullParameter(source1, "source1");
        Intrinsics.checkNotNullParameter(source2, "source2");
        Intrinsics.checkNotNullParameter(source3, "source3");
        Intrinsics.checkNotNullParameter(func, "func");

        MediatorLiveData result = new MediatorLiveData();

        // One flag per source, shared by that source's callback and the emit step. A flag is set
        // on the source's first emission and stays true afterwards.
        final Ref.BooleanRef source1EmitOnce = new Ref.BooleanRef();
        final Ref.BooleanRef source2EmitOnce = new Ref.BooleanRef();
        final Ref.BooleanRef source3EmitOnce = new Ref.BooleanRef();

        // A single emit closure is shared by all three callbacks, so any source update recombines
        // the latest values of all three.
        final Function0 emit = () -> LiveDataKt.emitCombined(source1EmitOnce, source2EmitOnce, source3EmitOnce, result, func, source1, source2, source3);

        Function1 onSource1 = (value) -> LiveDataKt.onSource1Emit(source1EmitOnce, emit, value);
        result.addSource(source1, new FunctionObserver(onSource1));

        Function1 onSource2 = (value) -> LiveDataKt.onSource2Emit(source2EmitOnce, emit, value);
        result.addSource(source2, new FunctionObserver(onSource2));

        Function1 onSource3 = (value) -> LiveDataKt.onSource3Emit(source3EmitOnce, emit, value);
        result.addSource(source3, new FunctionObserver(onSource3));

        return result;
    }

    private static final Unit emitCombined(
            Ref.BooleanRef $source1EmitOnce,
            Ref.BooleanRef $source2EmitOnce,
            Ref.BooleanRef $source3EmitOnce,
            MediatorLiveData $result, Function3 $func,
            LiveData $source1, LiveData $source2, LiveData $source3) {
        Intrinsics.checkNotNullParameter($source1EmitOnce, "$source1EmitOnce");
        Intrinsics.checkNotNullParameter($source2EmitOnce, "$source2EmitOnce");
        Intrinsics.checkNotNullParameter($source3EmitOnce, "$source3EmitOnce");
        Intrinsics.checkNotNullParameter($result, "$result");
        Intrinsics.checkNotNullParameter($func, "$func");
        Intrinsics.checkNotNullParameter($source1, "$source1");
        Intrinsics.checkNotNullParameter($source2, "$source2");
        Intrinsics.checkNotNullParameter($source3, "$source3");
        // Example: source1 emits 1 and source2 emits 2, and nothing is sent yet. When source3
        // emits 3, the result is func(1, 2, 3). If source1 then emits 5, the result becomes
        // func(5, 2, 3).
        if ($source1EmitOnce.element && $source2EmitOnce.element && $source3EmitOnce.element) {
            // The values are read back from each source's getValue() rather than from the emitted
            // value. A null current value fails the checkNotNull call instead of reaching func.
            Object value1 = $source1.getValue();
            Intrinsics.checkNotNull(value1);
            Object value2 = $source2.getValue();
            Intrinsics.checkNotNull(value2);
            Object value3 = $source3.getValue();
            Intrinsics.checkNotNull(value3);
            $result.setValue($func.invoke(value1, value2, value3));
        }
        return Unit.INSTANCE;
    }

    /**
     * The emitted value is ignored here; only the flag is set before the merge runs. The handlers
     * for sources 2 and 3 below do the same with their own flags.
     */
    private static final Unit onSource1Emit(Ref.BooleanRef $source1EmitOnce, Function0 $merge, Object it) {
        Intrinsics.checkNotNullParameter($source1EmitOnce, "$source1EmitOnce");
        Intrinsics.checkNotNullParameter($merge, "$merge");
        $source1EmitOnce.element = true;
        $merge.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit onSource2Emit(Ref.BooleanRef $source2EmitOnce, Function0 $merge, Object it) {
        Intrinsics.checkNotNullParameter($source2EmitOnce, "$source2EmitOnce");
        Intrinsics.checkNotNullParameter($merge, "$merge");
        $source2EmitOnce.element = true;
        $merge.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit onSource3Emit(Ref.BooleanRef $source3EmitOnce, Function0 $merge, Object it) {
        Intrinsics.checkNotNullParameter($source3EmitOnce, "$source3EmitOnce");
        Intrinsics.checkNotNullParameter($merge, "$merge");
        $source3EmitOnce.element = true;
        $merge.invoke();
        return Unit.INSTANCE;
    }

    // Emits the initial value until the source emits for the first time.
    public static final LiveData startWith(LiveData source, Object initialValue) {
        // The seed is wrapped in a MutableLiveData that already holds a value, so it delivers as
        // soon as the result is observed. The ref is nulled once that seed source has been
        // detached.
        Intrinsics.checkNotNullParameter(source, "<this>");
        final MediatorLiveData result = new MediatorLiveData();
        final Ref.ObjectRef initial = new Ref.ObjectRef();

        initial.element = new MutableLiveData(initialValue);

        Function1 emitInitial = (value) -> LiveDataKt.emitInitial(initial, result, value);
        // The real source is registered first. Whichever of the two sources delivers first decides
        // whether the seed is ever seen.
        result.addSource(source, new FunctionObserver(emitInitial));

        Object current = initial.element;
        Intrinsics.checkNotNull(current);
        LiveData currentSource = (LiveData)current;

        Function1 emitThenInitial = (value) -> LiveDataKt.emitThenInitial(result, initial, value);
        // The seed source emits at most once, because its callback removes it from the result
        // immediately after pushing the seed.
        result.addSource(currentSource, new FunctionObserver(emitThenInitial));
        return result;
    }

    private static final Unit emitInitial(Ref.ObjectRef $initial, MediatorLiveData $result, Object it) {
        Intrinsics.checkNotNullParameter($initial, "$initial");
        Intrinsics.checkNotNullParameter($result, "$result");
        // On the first real emission the seed source is detached, if it is still attached, so a
        // late seed cannot overwrite real data. Later emissions skip this branch and pass straight
        // through.
        if ($initial.element != null) {
            Object current = $initial.element;
            Intrinsics.checkNotNull(current);
            $result.removeSource((LiveData)current);
            $initial.element = null;
        }

        $result.setValue(it);
        return Unit.INSTANCE;
    }

    private static final Unit emitThenInitial(MediatorLiveData $result, Ref.ObjectRef $initial, Object it) {
        Intrinsics.checkNotNullParameter($result, "$result");
        Intrinsics.checkNotNullParameter($initial, "$initial");
        // The seed is published first; the seed source is then removed and the ref is nulled, so
        // the real source's callback stops trying to detach it.
        $result.setValue(it);
        Object current = $initial.element;
        Intrinsics.checkNotNull(current);
        $result.removeSource((LiveData)current);
        $initial.element = null;

        return Unit.INSTANCE;
    }
}
