package app.binding

import androidx.lifecycle.LiveData
import com.talrania.util.image.model.Image

/**
 * What a message row (a comment) offers to the media it shows: its images and spoiler state, and
 * the clicks on the row and on one media.
 */
interface MediaCallbacks {

    fun getImagesLive(): LiveData<List<Image>>

    fun getSpoilerLive(): LiveData<Boolean>

    fun isSelected(): Boolean

    /** Whether the long click on the image at [index] was handled. */
    fun isImageSelected(index: Int): Boolean

    fun onItemClick()

    fun onMediaClick(index: Int)

    /** Shows the hidden (spoiler) content. */
    fun requestRefresh()

    /** The row's view was detached. */
    fun onDetach() {}
}
