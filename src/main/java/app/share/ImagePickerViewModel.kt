/*
 * Relays a dialog's outcome to its host, either the chosen image source via imageSourceEvent or a
 * cancellation via cancelEvent.
 */
package app.share

import androidx.lifecycle.ViewModel
import app.image.ImageUtil
import app.livedata.LiveEvent
import app.livedata.requestEvent

class ImagePickerViewModel : ViewModel() {

    val imageSourceEvent = LiveEvent<ImageUtil.ImageSource>()

    val cancelEvent = LiveEvent<Unit>()

    fun setImageSource(imageSource: ImageUtil.ImageSource) {
        imageSourceEvent.value = imageSource
    }

    fun cancel() {
        cancelEvent.requestEvent()
    }
}
