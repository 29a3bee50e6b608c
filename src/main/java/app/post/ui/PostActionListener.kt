package app.post.ui

import android.net.Uri
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.Image

interface PostActionListener {
    fun onTabSelected(position: Int) {}

    fun onItemClicked(position: Int) {}

    /**
     * The Boolean reports whether the long click was handled.
     */
    fun onMessageImageLongClicked(image: Image, message: Message): Boolean

    fun onMediaShared(link: Uri, post: Post)

    fun onUriClicked(uri: Uri) {}

    fun onVideoIdClicked(videoId: String) {}

    fun onVideoMediaClicked(video: VideoMedia) {}

    fun onPersonaClicked(persona: Persona)

    /**
     * A media of the message was chosen; the position is its index in the message's media list, and a
     * negative one asks for the post's media list.
     */
    fun onMessageActionClicked(message: Message, action: Int) {}

    fun onUserClicked(user: User) {}

    fun shareUserWith(user: User, from: Persona) {}

    fun onRetry(position: Int) {}

    fun onErrorCode(code: Int)

    fun onPostUpdated(post: Post) {}

    /**
     * The post itself was opened from its card; handled like an update unless overridden.
     */
    fun onPostOpened(post: Post) = onPostUpdated(post)

    fun onPositionChanged(position: Int) {}

    fun onPostClicked(post: Post) {}

    fun onDeleteClicked() {}

    fun onImageButtonClicked() {}

    /** The answers of the comment at [position] are asked for. */
    fun onMentionStart(position: Int) {}

    /** A reply to the comment at [position] is asked for. */
    fun onMentionEnd(position: Int) {}

    /**
     * Handled like an update unless overridden.
     */
    fun onPostRequested(post: Post) = onPostUpdated(post)

    fun onCountChanged(count: Int) {}

    /**
     * The default of -1 is negative, which BasePostFragment treats as a request for the post's
     * media list.
     */
    fun openGallery(message: Message, index: Int = -1) {}
}
