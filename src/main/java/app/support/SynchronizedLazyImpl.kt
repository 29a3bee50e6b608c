/*
 * Computes a value once on first read. A volatile fast path and a locked recheck make concurrent
 * readers see one result.
 */
package app.support

import app.functions.Action
import java.io.Serializable

internal class SynchronizedLazyImpl<out T>(initializer: Action<T>, lock: Any? = null) : ValueSupplier<T>, Serializable {
    private var initializer: Action<T>? = initializer
    // Holds Utils until the initializer has run
    @Volatile
    private var _value: Any? = Utils
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== Utils) {
                return _v1 as T
            }

            // Double-checked: only one thread runs the initializer
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== Utils) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer after it runs lets whatever it captured be
                    // released; if it throws, the value stays unset and the next read retries.
                    initializer = null
                    typedValue
                }
            }
        }

    fun isInitialized(): Boolean = _value !== Utils

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serialization writes an EqualPredicate built from the value, which forces initialization.
     */
    private fun writeReplace(): Any = EqualPredicate(value)
}
