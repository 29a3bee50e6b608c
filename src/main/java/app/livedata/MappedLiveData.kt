/*
 * LiveData holding the mapper applied to a source's value, computed once at construction and again
 * on activation and on each source change while it has active observers.
 */
package app.livedata

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class MappedLiveData<T, R>(private val source: LiveData<T>, private val mapper: (T) -> R) : LiveData<R>(),
    Observer<T> {

    init {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        // The mapper must accept null, since the source may not have a value yet.
        mapper(source.value as T).let {
            if (isMainThread) {
                value = it
            } else {
                postValue(it)
            }
        }
    }

    @MainThread
    override fun onActive() {
        // Recomputes before subscribing, because the source may have changed while this was
        // inactive.
        value = mapper(source.value as T)
        source.observeForever(this)
    }

    override fun onChanged(it: T) {
        value = mapper(it)
    }

    @MainThread
    override fun onInactive() {
        source.removeObserver(this)
    }
}
