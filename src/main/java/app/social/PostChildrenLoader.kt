/*
 * Paged loader of a post's replies, keyed by the post id given at construction and reading pages
 * from the store's postChildren source under the "postChildren" name.
 */
package app.social

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.list.IdPagedLoader
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Post
import io.reactivex.Single as w_2

/**
 * A data loader fetching the post replies.
 */
class PostChildrenLoader(context: Context,
                       private val postId: Int
) : IdPagedLoader<Post>(context, "postChildren") {
    private val pageSource = store.postChildren

    override fun createPageSource(): PagedFetcher<PagedResponse<Post>, IdPagedRequest> = pageSource

    /**
     * There is always exactly one key: the constructor's post id.
     */
    override fun getKeys(): w_2<Int> = w_2.just(postId)
}
