/*
 * Exposes a mutable map that is also a LiveData of its own contents. Each mutating call goes to a
 * synchronized backing map and then publishes a fresh copy, set directly on the main thread and
 * posted from other threads. Reads delegate straight to the backing map.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LiveData
import util.asSynchronized

class LiveMap<K, V>(_initValues: Map<K, V> = mutableMapOf()) : MutableMap<K, V>, LiveData<Map<K, V>>() {
    // A mutable map is used as the backing store directly instead of being copied
    private val backingMap = (_initValues as? MutableMap<K, V> ?: _initValues.toMutableMap()).asSynchronized().also {
        // Publishing once at construction makes the initial entries, even none, the first value
        // observers see.
        dispatchUpdate(it)
    }

    private fun dispatchUpdate(map: Map<K, V>) {
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        // Observers receive this copy, so later changes to the backing map cannot alter a value
        // already delivered.
        val dataSnapshot = map.toMutableMap()
        if (isMainThread) {
            value = dataSnapshot
        } else {
            postValue(dataSnapshot)
        }
    }

    /**
     * Publishes even when the map was already empty.
     */
    override fun clear() = backingMap.clear().also {
        dispatchUpdate(backingMap)
    }

    override fun containsKey(key: K): Boolean = backingMap.containsKey(key)
    override fun containsValue(value: V): Boolean = backingMap.containsValue(value)
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = backingMap.entries

    override val keys: MutableSet<K>
        get() = backingMap.keys

    override fun get(key: K): V? = backingMap[key]
    override val size: Int
        get() = backingMap.size

    override fun isEmpty(): Boolean = backingMap.isEmpty()
    override val values: MutableCollection<V>
        get() = backingMap.values

    /**
     * Returns the previous value or null, and publishes even when the same value is stored again.
     */
    override fun put(key: K, value: V) = backingMap.put(key, value).also {
        dispatchUpdate(backingMap)
    }

    override fun putAll(from: Map<out K, V>) = backingMap.putAll(from).also {
        dispatchUpdate(backingMap)
    }

    override fun remove(key: K) = backingMap.remove(key).also {
        dispatchUpdate(backingMap)
    }
}
