/*
 * Helpers for LiveData: an application-context getter for view models, Boolean negation where null
 * counts as false, and setters that assign directly on the main thread but post from other
 * threads.
 */
package app.livedata

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

val AndroidViewModel.appContext: Context
    get() = getApplication<Application>().applicationContext

fun LiveData<Boolean>.negate() = map { it != true }

/**
 * Re-sends the current value so observers fire again without it changing.
 */
fun <T> MutableLiveData<T>.refresh() {
    postOrSetValue(value as T)
}

fun MutableLiveData<Boolean>.toggle() {
    postOrSetValue(value != true)
}

fun <T> MutableLiveData<T>.postOrSetValue(data: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        value = data
    } else {
        postValue(data)
    }
}
