package app.list

import io.reactivex.Single

/**
 * A loader that does a no-op.
 * @param <T>   Return item type.
 */
class EmptyDataLoader<T> : DataLoader<T> {

    override fun hasMore() = false

    /**
     * Every call emits one empty list, whether refreshing or not.
     */
    override fun getPageLoader(refresh: Boolean): Single<List<T>> {
        return Single.just(emptyList())
    }
}
