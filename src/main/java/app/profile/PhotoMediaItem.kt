package app.profile

import app.list.ItemViewModel
import com.talrania.content.post.model.PhotoMedia
import com.talrania.util.image.model.Photo

class PhotoMediaItem(
    item: PhotoMedia,
    position: Int,
    private val actionListener: ImagePostChecker
) : ItemViewModel<PhotoMedia>(item, position) {
    val photo: Photo? = item.media

    /**
     * The first photo of a list is indented by the list margin.
     */
    val isIndented: Boolean get() = position == 0
    /**
     * Only the position reaches the listener, not the media.
     */
    fun onItemClicked() {
        actionListener.onProgress(position)
    }
    fun isActionable() = actionListener.isAllowed(item.media, item.post)
}
