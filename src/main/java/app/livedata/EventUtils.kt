package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Plain-function form of the event extensions in SingleLiveEvent.kt, for Java callers and for
 * `fire(event)` calls.
 */
object EventUtils {
    @JvmStatic
    fun fire(event: MutableLiveData<Unit>) = event.fire()

    @JvmStatic
    fun call(event: MutableLiveData<Unit>) = event.fire()

    @JvmStatic
    fun send(event: MutableLiveData<Unit>) = event.fire()

    @JvmStatic
    fun clear(event: MutableLiveData<Unit>) = event.fire()
}

fun fire(event: MutableLiveData<Unit>) = event.fire()
