/*
 * Builds values from a Context and key, caches them, and starts from initialValues. Only non-null
 * results are stored, so a null result is rebuilt on every lookup. With threadSafe, the lookup and
 * the creation run together under the map's lock.
 */
package app.util

import android.content.Context
import android.util.ArrayMap

class ContextCache<K, V>(
    initialValues: Map<K, V> = emptyMap(),
    private val threadSafe: Boolean = false,
    private val creator: (Context, K) -> V
) {
    private val map: MutableMap<K, V> = when {
        threadSafe -> ArrayMap<K, V>(initialValues.size).toSynchronizedMap()
        else -> ArrayMap<K, V>(initialValues.size)
    }.also { target ->
        target.putAll(initialValues)
    }

    private fun createValue(context: Context, key: K): V = map[key] ?: creator(context, key).also { value ->
        if (value != null) {
            map[key] = value
        }
    }

    fun getValue(context: Context, key: K): V = when {
        threadSafe -> synchronized(map) {
            createValue(context, key)
        }
        else -> createValue(context, key)
    }
}
