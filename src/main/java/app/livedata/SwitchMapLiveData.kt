/*
 * LiveData that mirrors whichever inner LiveData the mapper returns for the source's latest value.
 * Each source change detaches the previous inner source before attaching the new one, and
 * deactivation detaches both.
 */
package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class SwitchMapLiveData<T, R>(
    private val source: LiveData<T>, private val mapper: (T) -> LiveData<R>
) : LiveData<R>() {
    private var currentSource: LiveData<R>? = null

    private val sourceObserver = Observer<T> {
        // Detaching first stops the old inner source's later values from reaching this output.
        currentSource?.removeObserver(outputObserver)
        currentSource = mapper(it)
        currentSource?.observeForever(outputObserver)
        // Copies the new inner value at once, which is null if the inner source has no value yet.
        value = currentSource?.value
    }

    @MainThread
    override fun onActive() {
        currentSource = mapper(source.value as T)
        value = currentSource?.value
        source.observeForever(sourceObserver)
        currentSource?.observeForever(outputObserver)
    }

    private fun dispatchOutput(it: R) {
        value = it
    }

    @MainThread
    override fun onInactive() {
        currentSource?.removeObserver(outputObserver)
        source.removeObserver(sourceObserver)
    }

    /**
     * The observer lambdas read this field only when invoked, after construction has finished
     * initializing it.
     */
    private val outputObserver = Observer<R> {
        dispatchOutput(it)
    }
}
