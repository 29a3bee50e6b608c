/*
 * Paged loader base for gallery media with a single Unit key, integer page keys and a page size of
 * 5, seeded with existing items. It builds page requests from size and page key and names the feed
 * request after the store.
 */
package app.ixvorio

import android.content.Context
import app.cache2.FeedRequest
import app.list.PagedLoader
import com.talrania.api.model.PagedRequest
import com.talrania.content.post.model.ImageWithPost
import io.reactivex.Single

abstract class PagedMediaLoader<M : ImageWithPost>(context: Context, storeName: String,
                                                   medias: List<M>)
    : PagedLoader<Unit, PagedRequest, Int, M>(context, storeName, medias,
    5) {

    override fun createRequest(key: Unit, pageKey: Int?, pageSize: Int): PagedRequest {
        // pageSize and pageKey go into the request as given, including a null pageKey.
        return PagedRequest(pageSize, pageKey)
    }

    override fun newKeyRequest(key: Unit): FeedRequest {
        return FeedRequest(storeName)
    }

    /**
     * There is just one key, so getKeys emits Unit once.
     */
    override fun getKeys(): Single<Unit> {
        return Single.just(Unit)
    }
}
