package app.livedata

import android.annotation.SuppressLint
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import util.asSynchronized
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lifecycle that delegates to [lifecycle] until [destroy] is called, after which it reports
 * [Lifecycle.State.DESTROYED] and sends ON_DESTROY to every observer it has seen.
 */
class DestroyableLifecycle(private val lifecycleOwner: LifecycleOwner, private val lifecycle: Lifecycle) : Lifecycle() {
    /**
     * Once set this never resets, so getCurrentState reports DESTROYED from then on, whatever the
     * wrapped lifecycle says.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Its own record of observers, so destroy can reach them even though the wrapped lifecycle is
     * still alive.
     */
    private val observers = ArrayList<LifecycleObserver>().asSynchronized()
    private val dispatching = AtomicBoolean(false)

    @SuppressLint("RestrictedApi")
    fun destroy() {
        // Set before dispatch so observers that read the state during ON_DESTROY already see
        // DESTROYED.
        destroyed.set(true)
        synchronized(observers) {
            dispatching.set(true)
            observers.forEach {
                // Only GenericLifecycleObserver instances get the event; other observer types are
                // skipped.
                if (it is GenericLifecycleObserver) {
                    it.onStateChanged(lifecycleOwner, Event.ON_DESTROY)
                }
            }
            dispatching.set(false)
            observers.clear()
        }
    }

    override fun addObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
        // Added to both, so normal events still come from the wrapped lifecycle.
        observers.add(observer)
    }

    override fun getCurrentState(): State = if (destroyed.get()) {
        State.DESTROYED
    } else {
        lifecycle.currentState
    }

    override fun removeObserver(observer: LifecycleObserver) {
        lifecycle.removeObserver(observer)
        // Observers removing themselves while ON_DESTROY is dispatched are dropped by clear() afterwards
        if (!dispatching.get()) {
            observers.remove(observer)
        }
    }
}
