/*
 * Caches creator results per key and starts from initialValues, skipping null values. Only
 * non-null results are stored, so null ones are rebuilt on each call. With threadSafe, the lookup
 * and the creation hold the map's lock together.
 */
package app.util

import android.util.ArrayMap

class KeyedCache<K, V>(
    initialValues: Map<K, V> = emptyMap(),
    private val threadSafe: Boolean = false,
    private val creator: (K) -> V
) {
    private val map: MutableMap<K, V> = when {
        threadSafe -> ArrayMap<K, V>(initialValues.size).toSynchronizedMap()
        else -> ArrayMap<K, V>(initialValues.size)
    }.also { target ->
        initialValues.forEach { (key, value) ->
            value?.let { target[key] = it }
        }
    }

    private fun createValue(key: K): V = map[key] ?: creator(key).also { value ->
        if (value != null) {
            map[key] = value
        }
    }

    fun getValue(key: K): V = when {
        threadSafe -> synchronized(map) {
            createValue(key)
        }
        else -> createValue(key)
    }
}
