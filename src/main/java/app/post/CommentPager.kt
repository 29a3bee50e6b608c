/*
 * Loads the comments of one post through IdPagedLoader. The key comes from the current post's id
 * at each request, and every page request goes out as a first page.
 */
package app.post

import android.content.Context
import app.list.IdPagedLoader
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import io.reactivex.Single as w_2

/**
 * Pager of comment for a post
 */
internal class CommentPager(context: Context, post: Post): IdPagedLoader<Comment>(context, "comments")
{
    /**
     * Only this module can replace the post. Loads that start afterwards use the new post's id,
     * because getKeys reads this property on each call.
     */
    var post = post
        internal set

    /**
     * The comments store is read once, when the pager is built.
     */
    private val pagedSource : PagedFetcher<PagedResponse<Comment>, IdPagedRequest> = store.comments

    override fun getPageLoader(firstPage: Boolean, lastItem: Comment?, count: Int, pageId: String?): w_2<PagedResponse<Comment>> {
        // Always loaded as a first page, without page id
        return super.getPageLoader(true, lastItem, count, null)
    }

    override fun createPageSource() = pagedSource

    override fun getKeys(): w_2<Int> = w_2.just(post.id)
}
