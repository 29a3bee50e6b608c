/*
 * LiveData that combines the latest values of two sources through a zipper. It computes a value at
 * construction and on activation, then recomputes on each change of either source while active,
 * reading the other side from its source's current value.
 */
package app.livedata

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ZippedLiveData<T, U, R>(
    private val first: LiveData<T>, private val second: LiveData<U>, private val zipper: (T, U) -> R
) : LiveData<R>() {
    private val firstObserver = Observer<T> {
        onFirstChanged(it)
    }

    init {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        // The zipper must accept nulls, since either source may not have a value yet.
        zipper(first.value as T, second.value as U).let {
            if (isMainThread) {
                value = it
            } else {
                postValue(it)
            }
        }
    }

    @MainThread
    override fun onActive() {
        // Recomputing before subscribing picks up changes made while this was inactive.
        value = zipper(first.value as T, second.value as U)
        first.observeForever(firstObserver)
        second.observeForever(secondObserver)
    }

    private fun onFirstChanged(it: T) {
        // Only the changed side arrives as an argument; the other side is read from its source at
        // this moment.
        value = zipper(it, second.value as U)
    }

    private fun onSecondChanged(it: U) {
        value = zipper(first.value as T, it)
    }

    private val secondObserver = Observer<U> {
        onSecondChanged(it)
    }

    @MainThread
    override fun onInactive() {
        first.removeObserver(firstObserver)
        second.removeObserver(secondObserver)
    }
}
