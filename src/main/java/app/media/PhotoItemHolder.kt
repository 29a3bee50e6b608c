/*
 * Exposes a photo media item through MediaItemHolder with fixed values: no path, never pending,
 * never a GIF, and an inChannel created from false.
 */
package app.media

import android.content.Context
import androidx.lifecycle.LiveData
import app.livedata.LiveDataFactory
import com.talrania.content.post.model.PhotoMedia
import com.talrania.util.image.model.Photo

/**
 * [MediaItemHolder] for photos.
 */
internal class PhotoItemHolder(
        context: Context, item: PhotoMedia, position: Int,
        listener: MediaActionListener<in Photo>
) : MediaItemHolder<Photo>(context, item, position, listener) {
    private val loading = false
    private var animated = false
    override val path: String? = null
    /**
     * Throws at construction when the item has no photo, so only loaded photo media may be passed
     * in.
     */
    private val photo: Photo = item.media!!
    override val inChannel: LiveData<Boolean> = LiveDataFactory.create(false)
    override val image: Photo get() = photo
    override val isPending: Boolean get() = loading

    override val isGif: Boolean get() = animated
}
