/*
 * Loads values from a Store keyed by Request and converts each one with mapItem before returning
 * it. This lets the stored type differ from the type callers get.
 */
package loader

import android.content.Context
import app.cache2.ContentRepository
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Single

abstract class MappedStoreLoader<Request : Any, T, Result>(context: Context) : Loader<Request, Result> {

    protected val cache = ContentRepository.getInstance(context)

    protected abstract val store: PagedFetcher<T, Request>

    protected abstract fun mapItem(item: T): Result

    override fun loadData(data: Request, loadMore: Boolean): Single<Result> {
        // With Store's semantics, fetch skips the memory and disk caches and fetches again, while
        // get returns a cached value when one exists.
        val single = if (loadMore) store.fetch(data) else store.get(data)
        return single.map { mapItem(it) }
    }
}
