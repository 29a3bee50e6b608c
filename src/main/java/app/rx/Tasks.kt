/*
 * Adapts Google Play services Tasks and futures to RxJava types, and drops null results from
 * transformed streams. A task becomes a Single of Option: an already finished task is read
 * directly, and a running one is read through a completion listener.
 */
package app.rx

import com.google.android.gms.tasks.Task
import core.option.Option
import core.option.toOption
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.CancellationException
import java.util.concurrent.Future

fun <T> Future<T>.fromFuture2(): Maybe<T> {
    return Maybe.fromFuture(this)
}

fun <T> Task<T>.toOptionalSingle(): Single<Option<T>> {
    return optionalSingle { emitter ->
        addOnCompleteListener(TaskEmitterListener(emitter))
    }
}

fun <T> Task<T>.asOptional(): Option<T> {
    return await().toOption()
}

/**
 * Throws for a running task, so it must only be called once isComplete is true; a cancelled or
 * failed task also throws.
 */
private fun <T> Task<T>.await(): T? {
    when {
        isComplete -> {
            when {
                isCanceled -> throw CancellationException("Task $this was cancelled normally")
                else -> exception?.let { throw it }
            }
        }
        else -> throw IllegalStateException("Task $this not complete")
    }
    return result
}

private fun <T> Task<T>.optionalSingle(block: (SingleEmitter<Option<T>>) -> Unit): Single<Option<T>> {
    return when {
        // A finished task is read at subscription time, and any exception becomes onError.
        isComplete -> Single.fromCallable { asOptional() }
        else -> Single.create(block)
    }
}

/**
 * A null transform result becomes an empty Option and is filtered out, so nulls are skipped rather
 * than emitted.
 */
fun <T : Any, R> Flowable<T>.transformFlowable(transform: (T) -> R?): Flowable<R> {
    return this
        .map { transform(it).toOption() }
        .filter { it.isDefined }
        .map { it.get() }
}

fun <T : Any, R : Any> Maybe<T>.transformMaybe(transform: (T) -> R?): Maybe<R> {
    return this
        .map { transform(it).toOption() }
        .filter { it.isDefined }
        .map { it.get() }
}

/**
 * Returns a Maybe, because filtering can leave the Single with no value.
 */
fun <T : Any, R : Any> Single<T>.transformSingle(transform: (T) -> R?): Maybe<R> {
    return this
        .map { transform(it).toOption() }
        .filter { it.isDefined }
        .map { it.get() }
}
