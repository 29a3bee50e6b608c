/*
 * Extension factory combining two LiveData into a ZippedLiveData through the given zipper.
 */
package app.livedata

import androidx.lifecycle.LiveData

fun <T, U, R> LiveData<T>.zip(other: LiveData<U>, zipper: (T, U) -> R): LiveData<R> = ZippedLiveData(
    this, other, zipper
)
