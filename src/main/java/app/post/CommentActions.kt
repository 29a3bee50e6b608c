/*
 * Contract between comment views and the screen hosting them. Many click hooks have empty bodies,
 * so a host overrides only the ones it handles. Lookups and long clicks route through getComment
 * and deleteComment, which every host must supply.
 */
package app.post

import android.net.Uri
import androidx.databinding.ObservableBoolean
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.Image

interface CommentActions {
    val loadingObservable: ObservableBoolean

    /**
     * By default this only forwards to getComment. Override one or the other, not both, to keep
     * the two consistent.
     */
    fun findCommentById(commentId: Int): Comment? = getComment(commentId)

    fun getComment(id: Int): Comment?

    fun onPersonaClicked(persona: Persona)

    fun onCommentClicked(comment: Comment)

    fun onCommentDeleted(commentId: Int)

    /**
     * Pinning does nothing unless a host overrides this method.
     */
    fun onCommentPinned(commentId: Int) {
    }

    /** The delete item of the comment's menu. */
    fun onCommentLongClicked(comment: Comment) = deleteComment(comment)

    fun deleteComment(comment: Comment)

    fun onCommentReplyClicked(comment: Comment)

    /**
     * Null when the host has no comment list to offer.
     */
    val comments: List<Comment>?

    fun onUserClicked(user: User) {
    }

    fun onVideoMediaClicked(video: VideoMedia) {
    }

    fun onVideoIdClicked(videoId: String) {
    }

    /**
     * Receives the action as an Int code, which the implementer interprets.
     */
    fun onMessageActionClicked(message: Message, action: Int)

    fun onUriClicked(uri: Uri) {
    }

    fun shareUserWith(user: User, from: Persona) {
    }

    // return true is long clicked was consumed
    fun onMessageImageLongClicked(image: Image, item: Message): Boolean
}
