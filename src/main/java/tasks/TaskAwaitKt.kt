/*
 * Suspends until a task completes, then returns its result or throws. If n() is already true, it
 * answers at once from j(), m() and k(). Otherwise it registers a callback that resumes the
 * coroutine in the same order: exception first, then cancellation, then value.
 */
package tasks

import tasks.a_2
import kotlinx.coroutines.suspendCancellableCoroutine
import x4.b_2
import x4.e_2
import x4.j_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> j_2<T>.await(): T {
    // With null, cancelling the coroutine does not reach back into the task.
    return awaitImpl(onCancelling = null)
}

private suspend fun <T> j_2<T>.awaitImpl(onCancelling: b_2?): T {
    // Fast path: complete immediately if the task is already complete.
    if (n()) {
        val exception = j()
        return if (exception != null) {
            throw exception
        } else if (m()) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            k()
        }
    }

    // Slow path -> create the continuation and wait.

    return suspendCancellableCoroutine { cont ->
        b(a_2.e, e_2 { task ->
            val exception = task.j()
            if (exception != null) {
                cont.resumeWithException(exception)
            } else if (task.m()) {
                // This resumes the waiting coroutine with a CancellationException.
                cont.cancel()
            } else {
                cont.resume(task.k())
            }
        })

        // The callback is invoked only if a cancel hook was given and the coroutine is cancelled
        // before the task finishes.
        onCancelling?.let { cancelTask ->
            cont.invokeOnCancellation {
                cancelTask.a()
            }
        }
    }
}
