/*
 * Exposes a post's counters as LiveData. A null post counts as 0, and a click is forwarded to the
 * PostCallback only when the matching counter is positive.
 */
package app.post

import androidx.lifecycle.LiveData
import app.livedata.map
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import java.util.concurrent.atomic.AtomicBoolean

class PostDetailsViewModel(
    post: LiveData<Post>,
    private val comments: LiveData<List<Comment>>,
    private val actionListener: PostCallback
) {
    /**
     * Each counter maps a null post to 0. For example, a null post makes upCount 0, so onUpClicked
     * forwards nothing.
     */
    val upCount: LiveData<Int> = post.map { it?.nbUps ?: 0 }
    val repostCount: LiveData<Int> = post.map { it?.nbReposts ?: 0 }
    val commentCount: LiveData<Int> = post.map { it?.nbComments ?: 0 }
    val answersOkCount: LiveData<Int> = post.map { it?.nbAnswersOk ?: 0 }
    private val loadingFlag: AtomicBoolean = AtomicBoolean(true)

    /**
     * Runs a linear search of the current list. Returns null if the list has no value yet or no
     * comment has this id.
     */
    internal fun findComment(commentId: Int): Comment? {
        return comments.value?.firstOrNull { it.id == commentId }
    }

    fun onRepostClicked() {
        // An unset count is read as 0, so nothing is forwarded.
        if ((repostCount.value ?: 0) > 0) actionListener.onDismiss()
    }

    fun onUpClicked() {
        if ((upCount.value ?: 0) > 0) actionListener.onRefresh()
    }
}
