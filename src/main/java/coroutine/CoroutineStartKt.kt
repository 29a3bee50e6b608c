/*
 * Runs a suspend lambda on the calling thread without dispatching it, in two forms: with a plain
 * completion continuation, or inside a scope coroutine whose completion state becomes the return
 * value. Both forms invoke the lambda directly as a two-argument function with the continuation.
 * An immediate result is delivered at once; after a suspension, the lambda resumes the
 * continuation later itself. The file-level suppression allows access to internal
 * kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Wraps the completion with the debug probe. The coroutine's thread context is set only for the
 * run up to the first suspension and is restored afterwards, even if the lambda throws.
 */
internal fun <R, T> (suspend (R) -> T).startUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension is reported through the completion, not to the
        // caller.
        actualCompletion.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the lambda will resume the completion later; any other value is
    // its immediate result.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Sends both immediate results and failures through makeCompletingOnce. The caller gets the
 * unboxed value or COROUTINE_SUSPENDED, or else the failure cause is rethrown.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedInScope(receiver: R, block: suspend (R) -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapped so the failure completes the scope like a result, rather than escaping before
        // the scope is completed.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    // Children are still running, so the result is delivered later
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        // Thrown only after the scope has reached its final state, so the cause reaches the caller
        // synchronously.
        throw state.cause
    }
    // Removes internal wrappers so the caller receives the plain value.
    return state.unboxState()
}
