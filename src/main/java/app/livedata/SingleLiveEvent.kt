package app.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (navigation, toasts, dialogs): a value set once is delivered once,
 * to one observer, and not again when the observer is re-created after a configuration change.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Fires the event without a value; observers receive null.
     */
    @MainThread
    fun call() {
        value = null
    }

    private companion object {
        const val TAG = "SingleLiveEvent"
    }
}

/**
 * The same one-off event LiveData under its other name.
 */
open class LiveEvent<T> : SingleLiveEvent<T>()

/**
 * Fires a Unit event, from any thread.
 */
fun MutableLiveData<Unit>.fire() = postOrSetValue(Unit)

fun MutableLiveData<Unit>.call() = fire()

fun MutableLiveData<Unit>.trigger() = fire()

fun MutableLiveData<Unit>.send() = fire()

fun MutableLiveData<Unit>.requestEvent() = fire()

fun MutableLiveData<Unit>.clear() = fire()

fun MutableLiveData<Unit>.refresh() = fire()
