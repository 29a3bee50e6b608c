package app.livedata

import androidx.lifecycle.LiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * The ad loaders of a list, by the list index they sit at. Storing loaders emits nothing; [notifyChanged]
 * emits a copy of the map once loaders finished, so observers rebuild the list with their ads.
 */
class AdItemCache<V : Any> : LiveData<Map<Int, V>>(emptyMap()) {

    private val items = ConcurrentHashMap<Int, V>()

    operator fun get(index: Int): V? = items[index]

    fun putAll(from: Map<Int, V>) {
        items.putAll(from)
    }

    fun notifyChanged() {
        val snapshot: Map<Int, V> = HashMap(items)
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) value = snapshot else postValue(snapshot)
    }
}
