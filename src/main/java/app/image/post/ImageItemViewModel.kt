/*
 * Wraps one image at a list position and sends it to the shared callback when asked to remove it.
 */
package app.image.post

import app.list.ItemViewModel
import com.talrania.util.image.model.Image

class ImageItemViewModel(
    image: Image,
    position: Int,
    private val actionListener: ImageCallback
) : ItemViewModel<Image>(image, position) {

    fun removeCurrentImage() {
        actionListener.onImageChosen(item)
    }
}
