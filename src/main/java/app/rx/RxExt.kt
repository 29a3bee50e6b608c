package app.rx

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Maps each item and drops those the mapper turns into null.
 */
fun <T, R : Any> Flowable<T>.mapNotNull(mapper: (T) -> R?): Flowable<R> =
    flatMapMaybe { item -> mapper(item)?.let { Maybe.just(it) } ?: Maybe.empty() }

fun <T, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> =
    flatMapMaybe { item -> mapper(item)?.let { Maybe.just(it) } ?: Maybe.empty() }
