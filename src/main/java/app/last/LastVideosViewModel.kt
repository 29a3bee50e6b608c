/*
 * Supplies the recent videos list from a MixDataLoader keyed "lastVideos" and backed by the
 * repository's lastVideos source.
 */
package app.last

import android.app.Application
import android.os.Parcelable
import app.cache2.ContentRepository
import app.media.MediaListViewModel
import app.mixlist.MixDataLoader
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Single

class LastVideosViewModel(application: Application) : MediaListViewModel(application) {
    /**
     * The items already have the ViewableMedia type that loadPage returns, so no mapping step is
     * needed, unlike in the photo and pro video view models.
     */
    private val videoStore: MixDataLoader<ViewableMedia<*>> = MixDataLoader<ViewableMedia<*>>(application, "lastVideos", ContentRepository::lastVideos)

    override fun loadPage(refresh: Boolean): Single<List<ViewableMedia<*>>> {
        return videoStore.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = videoStore.canLoadMore()
}
