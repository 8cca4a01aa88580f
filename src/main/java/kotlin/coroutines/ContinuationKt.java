/*
 * Starts a two-argument suspend function with a receiver. It builds a continuation from the
 * function, the receiver and the completion through helper calls, then resumes that continuation
 * with a value made from Unit.
 */
package kotlin.coroutines;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContinuationKt {
    public static final void startCoroutine(Function2 function2, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Both null checks run first, so a bad argument fails before any continuation is built.
        bb.b_2.c(bb.b_2.a(function2, receiver, completion)).resumeWith(wa.l_2.b(Unit.INSTANCE));
    }
}
