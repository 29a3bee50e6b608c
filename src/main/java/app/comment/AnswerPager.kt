/*
 * Pages the answers to one comment of a post: the only key is the pair of post id and comment id,
 * and each request asks for 20 items sorted by sortBy.
 */
package app.comment

import android.content.Context
import app.list.PagedLoader
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import io.reactivex.Single as w_2

class AnswerPager(context: Context,
                  private val post: Post,
                  private val comment: Comment,
                  private val sortBy: String)
    : PagedLoader<Pair<Int, Int>, CommentRequest, Int, Comment>(context, "answers") {

    private val pageSource = store.answers

    override fun createPageSource() = pageSource


    /**
     * nbItems is ignored here, so the page size is always 20; lastLoaded is passed through
     * unchanged.
     */
    override fun createRequest(key: Pair<Int, Int>, lastLoaded: Int?, nbItems: Int) =
        CommentRequest(key.first, key.second, 20, lastLoaded, sortBy)

    override fun getKeys(): w_2<Pair<Int, Int>> = w_2.just(post.id to comment.id)

}
