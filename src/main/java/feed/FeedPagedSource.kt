/*
 * A paged post loader for one feed type. Requests carry only the page number and size, results
 * come from the api's feed store for that type, and the endpoint name is "feed_" followed by the
 * type, e.g. "feed_hot".
 */
package feed

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.post.ui.PagedPostLoader
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Post
import io.reactivex.Single

class FeedPagedSource(context: Context, type: String) : PagedPostLoader<PagedRequest>(context) {

    private val source: PagedFetcher<PagedResponse<Post>, PagedRequest> =
        api.feed(type)

    private val feedName = "feed_" + type

    /**
     * The sort argument is not part of the request; pageSize may be null.
     */
    override fun createRequest(
        page: Int,
        pageSize: Int?,
        sort: String?
    ): Single<PagedRequest> = Single.just(PagedRequest(page, pageSize))
        .doOnError { it.printStackTrace() }

    override fun createResultConverter(): PagedFetcher<PagedResponse<Post>, PagedRequest> = source

    override fun getEndpoint(): String = feedName
}
