package media

import androidx.lifecycle.LiveData
import com.talrania.util.image.model.Image

/**
 * What a post card or a comment row offers to the media it shows: its images, the spoiler state
 * ([loadingObservable]: the media is masked), and the clicks on the card and on one image.
 */
interface PostMediaHost {

    val loadingObservable: LiveData<Boolean>

    val imagesLive: LiveData<List<Image>>

    fun resetPressedLive()

    fun isCompact(): Boolean

    /** Whether the image at [position] of [imagesLive] was handled by a long click. */
    fun isImageSaved(position: Int): Boolean

    fun onPrimaryClick()

    fun onImageClick(position: Int)

    /** The row's view was detached. */
    fun onDetach() {}
}
