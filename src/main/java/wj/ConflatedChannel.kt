package wj

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.g0_2
import kotlinx.coroutines.internal.t_2

/**
 * Holds at most one element: a send with no waiting receiver replaces the buffered one, so sends
 * never suspend.
 */
internal open class ConflatedChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?,
) : AbstractChannel<E>(onUndeliveredElement) {
    // Note: this lock protects all the actions on buffer.
    private val lock = ReentrantLock()

    /**
     * Contains EMPTY indicate that channel is empty
     */
    @Suppress("LeakingThis")
    private var value: Any? = EMPTY

    protected override fun offerInternal(element: E): Any {
        // A receiver is claimed inside the lock but completed after it is released, at the end of
        // this method.
        val receive = lock.withLock { // check if closed for send
            closedForSend?.let { return it }
            // an empty buffer may have receivers waiting for a value
            if (value === EMPTY) {
                while (true) {
                    // A receiver that refuses the value is dropped and the next one is tried.
                    val waiting = takeFirstReceiveOrPeekClosed() ?: break // no receiver left, keep the value
                    if (waiting is Closed<*>) return waiting
                    // stop at the first receiver that accepts the value
                    if (waiting.tryResumeReceive(element, null) != null) return@withLock waiting
                }
            }
            // otherwise just replace the buffered value
            updateValueLocked(element)?.let { throw it }
            return OFFER_SUCCESS
        }

        // complete the resumed receive outside of the lock
        receive.completeResumeReceive(element)
        return receive.offerResult
    }

    protected override fun pollInternal(): Any? {
        lock.withLock { // handle closed if buffer is empty
            if (value === EMPTY) {
                return closedForSend ?: POLL_FAILED
            }
            // Resets to EMPTY, so each buffered element is received at most once.
            return value.also { value = EMPTY }
        }
    }

    /**
     * Replaces the buffered value; a replaced value is handed to onUndeliveredElement
     * and the resulting failure, if any, is returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun updateValueLocked(element: Any?): g0_2? {
        val old = value
        // EMPTY is never handed to onUndeliveredElement; only a real element that gets replaced
        // is.
        val undeliveredElement = if (old === EMPTY) null else onUndeliveredElement
        value = element
        return undeliveredElement?.let { t_2.d(it, old as E, null) }
    }

    protected override fun enqueueReceive(receive: Receive<E>): Boolean {
        lock.withLock { return super.enqueueReceive(receive) }
    }

    protected final override val isBufferAlwaysEmpty: Boolean get() = false

    protected final override val isBufferAlwaysFull: Boolean get() = false
    /**
     * Reported as never full, because an offer replaces the value instead of waiting.
     */
    protected final override val isBufferFull: Boolean get() = false

    protected final override val isEmpty get() = lock.withLock { value === EMPTY }

    protected override val bufferDebugString: String get() = lock.withLock { "(value=$value)" }

    protected override fun cleanupOnClose(cancelled: Boolean) {
        var undeliveredElement: g0_2? = null // thrown only after the lock is released
        lock.withLock {
            // Clearing to EMPTY hands any still-buffered element to onUndeliveredElement.
            undeliveredElement = updateValueLocked(EMPTY)
        }
        // The base cleanup runs before the handler's failure is thrown, so that failure cannot
        // skip it.
        super.cleanupOnClose(cancelled)
        undeliveredElement?.let { throw it } // throw the undelivered-element failure, if any
    }
}
