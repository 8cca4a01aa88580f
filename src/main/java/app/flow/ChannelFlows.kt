package app.flow

import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 *  Awaits until the channel of [producerScope] is closed and invokes the given [block] after that,
 *  **even when this coroutine has been cancelled**.
 *
 *  Throws [IllegalStateException] when not invoked from the producer context.
 */
public suspend fun awaitClose2(producerScope: ProducerScope<*>, block: () -> Unit): Unit {
    if (coroutineContext[Job] !== producerScope)
        throw IllegalStateException("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            producerScope.invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        block.invoke()
    }
}


/**
 * Launches a new coroutine to produce a stream of values by sending them to a channel
 * and returns a reference to the coroutine as a [ReceiveChannel].
 *
 * @param context additional to [CoroutineScope.coroutineContext] context of the coroutine.
 * @param capacity capacity of the channel's buffer (no buffer by default).
 * @param onBufferOverflow configures an action on buffer overflow (optional, defaults to
 *   [BufferOverflow.SUSPEND]).
 * @param block the coroutine code.
 */
public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.RENDEZVOUS,
    onBufferOverflow: BufferOverflow =  BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
