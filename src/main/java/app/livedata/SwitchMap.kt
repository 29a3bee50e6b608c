/*
 * Extension factory that wraps a LiveData in a SwitchMapLiveData built from the given mapper.
 */
package app.livedata

import androidx.lifecycle.LiveData

fun <T, R> LiveData<T>.switchMap(mapper: (T) -> LiveData<R>): LiveData<R> = SwitchMapLiveData(this, mapper)
