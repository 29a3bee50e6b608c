package source

import io.reactivex.Single

/**
 * Loads one item by its request; refresh skips the cache.
 */
interface ItemSource<K, T> {
    fun loadItem(request: K, refresh: Boolean): Single<T>
}
