/*
 * Holds the state of one media viewer page: bindMedia loads a media item into the inherited image
 * state, keeps it as currentMedia and takes the title from link media, and publishCurrentMedia
 * emits it once through mediaLiveData for the fragment to open.
 */
package app.imagedetail

import android.app.Application
import androidx.databinding.ObservableField
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.ViewableMedia

class GalleryVideoViewModel(application: Application) : ImageViewModel(application) {
    override val title = ObservableField<String>()
    val mediaLiveData = SingleLiveEvent<ViewableMedia<*>?>()
    override var currentMedia: ViewableMedia<*>? = null

    fun refreshState() {
        EventUtils.fire(refreshEvent)
    }

    fun publishCurrentMedia() {
        mediaLiveData.value = currentMedia
    }

    fun bindMedia(media: ViewableMedia<*>, chromeFlag: Boolean) {
        setImage(media, chromeFlag)
        currentMedia = media
        // Only LinkMedia supplies a title; any other media sets it to null.
        title.set((media as? LinkMedia)?.media?.title)
    }
}
