package logging

import android.util.Log

/**
 * The app's debug logger (logcat, tag "Talrania").
 */
object Logger2 {
    private const val TAG = "Talrania"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message.orEmpty(), throwable)
    }
}

/**
 * Same as [Logger2.log].
 */
fun logd(message: String?) = Logger2.log(message)
