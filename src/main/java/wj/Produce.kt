package wj

import ej.g_2
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import uj.b0_2
import uj.g0_2
import uj.i0_2
import uj.i1_2

/**
 * Suspends until the channel of this producer is closed and then invokes [block].
 * [block] is invoked as well when the wait ends with an exception.
 */
public suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // Only the producer coroutine itself may call this; any other context fails this check.
    check(coroutineContext[i1_2] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Resumed only by the channel's close callback.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs on normal close and also when the wait is cancelled or fails.
        block()
    }
}

/**
 * Launches a producer coroutine in this scope, combined with [context], and returns it as the channel
 * that [block] sends its elements to.
 *
 * @param context additional context of the coroutine.
 * @param capacity capacity of the channel's buffer (no buffer by default).
 * @param onBufferOverflow action on buffer overflow of the channel.
 * @param start how the coroutine is started.
 * @param onCompletion optional completion handler for the producer coroutine.
 * @param block the coroutine code which sends the elements into the channel.
 */
public fun <E> g0_2.produce(
    context: g_2 = ej.h_2.p,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: i0_2 = i0_2.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = h_2.b<E>(capacity, onBufferOverflow, null)
    val newContext = b0_2.e(this, context)
    val coroutine = ProducerCoroutine<E>(newContext, channel)
    // Registered before start, so even an immediate completion reaches the handler.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
