/*
 * Feeds a PagedLoader from one given page store for feeds that have no key: the key type is Unit
 * and the cursor is an Int. getKeys yields a single Unit, so there is one key request named by
 * storeName. Each page request carries only the requested size and cursor.
 */
package app.mixlist

import com.nytimes.android.external.store3.base.impl.Store
import android.content.Context
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.list.PagedLoader
import com.talrania.api.model.Indexed
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse

class MixDataLoader<T : Indexed<Int>>(context: Context,
                                          private val pageStore: Store<PagedResponse<T>, PagedRequest>,
                                          storeName: String
) : PagedLoader<Unit, PagedRequest, Int, T>(context, storeName) {

    /**
     * Takes the store from the ContentRepository singleton through storeGrabber instead of
     * receiving it directly.
     */
    constructor(context: Context,
                storeName: String,
                storeGrabber: (ContentRepository) -> Store<PagedResponse<T>, PagedRequest>
    ) : this(context, storeGrabber(ContentRepository.getInstance(context)), storeName)

    override fun getKeys(): io.reactivex.Single<Unit> {
        return io.reactivex.Single.just(Unit)
    }

    override fun createPageSource(): Store<PagedResponse<T>, PagedRequest> {
        return pageStore
    }

    override fun newKeyRequest(key: Unit): FeedRequest {
        return FeedRequest(storeName)
    }

    /**
     * The key is ignored; size and cursor, which may be null, go straight into the request.
     */
    override fun createRequest(key: Unit, cursor: Int?, size: Int): PagedRequest {
        return PagedRequest(size, cursor)
    }

}
