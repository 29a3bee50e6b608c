/*
 * Wraps another loader, converting each loaded page with a list mapper while paging comes from the
 * wrapped loader.
 */
package app.list

import io.reactivex.Single

class MappedDataLoader<T,R> (
        dataLoader: DataLoader<T>,
        private val mapper: (List<T>) -> List<R>) : DataLoader<R> {

    private val delegate: DataLoader<T> = dataLoader

    override fun hasMore() = delegate.hasMore()

    override fun getPageLoader(refresh: Boolean): Single<List<R>> = delegate.getPageLoader(refresh).map(mapper)

    /**
     * Returns the wrapped loader, not this mapped view.
     */
    override fun asLoader() = delegate
}
