/*
 * Creates, once per process when the object is first used, a MainDispatcher built by passing a
 * main-looper Handler to c_2, and exposes it. If that construction throws, it exposes null
 * instead. createHandler chooses how to get an asynchronous Handler by API level: on API 28 and up
 * it calls createAsync by reflection, and below that it uses the three-argument constructor,
 * falling back to a plain Handler.
 */
package app.exception

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import app.exception.c_2

object MainDispatcherHolder {
    val mainDispatcher: MainDispatcher?

    init {
        // runCatching turns any exception from building the Handler or from c_2 into a null
        // dispatcher, so initialising the object does not fail.
        val dispatcher = kotlin.runCatching {
            c_2(createHandler(Looper.getMainLooper(), true))
        }
        mainDispatcher = dispatcher.getOrNull() as MainDispatcher?
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @VisibleForTesting
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        return if (Build.VERSION.SDK_INT >= 28) {
            val method =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The callback is null, and true as the last argument asks for an asynchronous
                // Handler.
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Fallback if we cannot use async
                Handler(looper)
            }
        }
    }
}
