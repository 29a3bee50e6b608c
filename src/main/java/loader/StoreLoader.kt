/*
 * Loads a Result straight from a Store keyed by Request, with no mapping. loadMore picks fetch,
 * which bypasses the cache, over get, which reads cached values first.
 */
package loader

import android.content.Context
import app.cache2.ContentRepository
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Single

abstract class StoreLoader<Request : Any, Result>(context: Context) : Loader<Request, Result> {

    protected val cache = ContentRepository.getInstance(context)

    protected abstract val store: PagedFetcher<Result, Request>

    override fun loadData(data: Request, loadMore: Boolean): Single<Result> {
        return if (loadMore) store.fetch(data) else store.get(data)
    }
}
