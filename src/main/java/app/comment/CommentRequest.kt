/*
 * One page request for a comment's answers; its id is the post and comment id pair, matching the
 * key AnswerPager supplies.
 */
package app.comment

import com.talrania.api.model.PagedAndIndexed

data class CommentRequest(val postId: Int,
                     val commentId: Int,
                     override val nbItems: Int,
                     override val lastLoaded: Int?,
                     val sortBy: String)
    : PagedAndIndexed<Pair<Int, Int>>{

    override val id: Pair<Int, Int> = postId to commentId

}
