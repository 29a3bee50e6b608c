package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-off events (navigation, toasts, dialogs): a value set once is delivered once
 * to each observer (several screens may observe one event), and not again when an observer is
 * re-created after a configuration change. An event that no observer has received yet reaches the
 * next one that registers.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private var sent = 0
    private var delivered = 0

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var seen = delivered
        super.observe(owner, Observer<T> { t ->
            if (seen < sent) {
                seen = sent
                delivered = sent
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        sent++
        super.setValue(t)
    }

    /**
     * Fires the event without a value; observers receive null.
     */
    @MainThread
    fun call() {
        value = null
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
