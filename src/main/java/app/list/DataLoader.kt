package app.list

import io.reactivex.Single

/**
 * Source of the pages of a list. [getPageLoader] gives one page: the first one again on refresh, else the
 * next; [hasMore] tells whether a next page exists. [loadPage] and [load] are other names of [getPageLoader],
 * [canLoadMore] of [hasMore]: an implementation overrides one name of each.
 */
interface DataLoader<T> {

    fun getPageLoader(refresh: Boolean): Single<List<T>> = loadPage(refresh)

    fun loadPage(reset: Boolean): Single<List<T>> = load(reset)

    fun load(refresh: Boolean): Single<List<T>> = getPageLoader(refresh)

    fun hasMore(): Boolean = canLoadMore()

    fun canLoadMore(): Boolean = hasMore()

    /** The loader that really loads, when this one wraps another. */
    fun asLoader(): DataLoader<*> = this
}
