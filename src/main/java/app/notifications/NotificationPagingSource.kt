/*
 * Loads notifications page by page, newest first, through the store's notifications fetcher under
 * a single Unit key. It also records the id of the first record of the initial page in lastId.
 */
package app.notifications

import android.content.Context
import app.cache2.FeedRequest
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.list.PagedLoader
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SortedPagedRequest
import com.talrania.notifications.model.Notification
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger

class NotificationPagingSource(context: Context) : PagedLoader<Unit, SortedPagedRequest, Int, Notification>(context, "notifications") {
    // id of the first record of the initial page
    val lastId = AtomicInteger(-1)
    /**
     * This is read once at construction and returned by createPageSource for every request.
     */
    private val pageLoader = store.notifications

    override fun createPageSource(): PagedFetcher<PagedResponse<Notification>, SortedPagedRequest> = pageLoader

    override fun newKeyRequest(key: Unit): FeedRequest = FeedRequest("notifications")

    /**
     * Sorting on "-id" orders pages by descending id. The pageKey is null for the first page.
     */
    override fun createRequest(apiKey: Unit, pageKey: Int?, pageSize: Int) = SortedPagedRequest("-id", pageSize, pageKey)
    override fun getKeys(): Single<Unit> = Single.just(Unit)

    /**
     * Any sort passed in is dropped in favour of null, because createRequest fixes the order.
     */
    override fun loadPage(isInitial: Boolean, pageKey: Notification?, pageSize: Int, sort: String?): Single<PagedResponse<Notification>> = super.loadPage(isInitial, pageKey, pageSize, null)
            .doOnSuccess {
                // A null pageKey marks the initial load. An empty or null records list leaves
                // lastId unchanged, which is -1 if no page has set it yet.
                if (pageKey == null && it.records?.isNotEmpty() == true) {
                    lastId.set(it.records!!.first().id)
                }
            }
            .doOnError { it.printStackTrace() }

}
