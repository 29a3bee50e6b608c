/*
 * Exposes a video media item through MediaItemHolder, showing its thumbnail as the image. It is
 * marked as a GIF when the video path passes isMp4. Its inChannel comes from the favorite
 * repository's isInChannel, so toggleFavorite in the base class acts on the saved state.
 */
package app.media

import android.content.Context
import androidx.lifecycle.LiveData
import app.ext.isMp4
import app.factory.CommentSummary
import app.factory.fromString
import app.user.ChannelRepository as FavoriteRepository
import com.talrania.content.post.model.Video
import com.talrania.content.post.model.VideoMedia

/**
 * [MediaItemHolder] for videos.
 */
internal class VideoItemHolder(
        context: Context, item: VideoMedia, position: Int,
        listener: MediaActionListener<in Video>
) : MediaItemHolder<Video>(context, item, position, listener) {
    private val pending = false
    private val animated: Boolean
    private val favoriteRepo: FavoriteRepository = FavoriteRepository
            .getInstance(context)
    private val thumbnail: CommentSummary = fromString(item.media?.thumbnail)
    override val inChannel: LiveData<Boolean>

    // Shown as a GIF when the video path passes [isMp4].
    override val isGif: Boolean
        get() = animated

    override val path: String? = null
    override val image: CommentSummary get() = thumbnail
    override val isPending: Boolean get() = pending

    init {
        // A missing media or path gives false rather than an error.
        animated = item.media?.path?.isMp4() ?: false
        inChannel = favoriteRepo.isInChannel(item)
    }
}
