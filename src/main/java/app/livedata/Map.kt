/*
 * Extension factories that wrap a LiveData in a MappedLiveData, with withDefault replacing null
 * values by the given default.
 */
package app.livedata

import androidx.lifecycle.LiveData

fun <T, R> LiveData<T>.map(mapper: (T) -> R): LiveData<R> = MappedLiveData(this, mapper)

fun <T : Any> LiveData<T?>.withDefault(defaultValue: T) = map {
    it ?: defaultValue
}
