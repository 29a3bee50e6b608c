/*
 * Loads one thread's messages page by page through the shared paged loader. The only key is the
 * thread id, pages come from the store's message fetcher, and each request carries that id, the
 * sort string "-id", the limit and the page.
 */
package app.chat

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.list.PagedLoader
import com.talrania.api.model.MessageSortedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.messages.model.Message
import io.reactivex.Single as w_2

class MessageListLoader(
    context: Context,
    private val threadId: Int
) : PagedLoader<Int, MessageSortedRequest, Int, Message>(context, "messages") {

    private val pageSource = store.messages

    override fun createPageSource(): PagedFetcher<PagedResponse<Message>, MessageSortedRequest> =
        pageSource

    override fun createRequest(
        key: Int,
        page: Int?,
        limit: Int
    ): MessageSortedRequest = MessageSortedRequest(key, "-id", limit, page)

    /**
     * Emits the one thread id and nothing else, so a loader instance never covers more than this
     * thread.
     */
    override fun getKeys(): w_2<Int> = w_2.just(threadId)

    companion object
}
