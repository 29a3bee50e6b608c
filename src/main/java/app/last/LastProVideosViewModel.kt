/*
 * Supplies the pro videos list from a MixDataLoader keyed "lastProVideos" and forwards page loads
 * and the more-pages check to it.
 */
package app.last

import android.app.Application
import android.os.Parcelable
import app.cache2.ContentRepository
import app.media.MediaListViewModel
import app.mixlist.MixDataLoader
import app.list.mapItems
import app.list.DataLoader
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Single

class LastProVideosViewModel(application: Application) : MediaListViewModel(application) {
    /**
     * The identity lambda leaves each item unchanged; going through mapItems yields the loader as
     * a DataLoader of ViewableMedia, the type that loadPage must return.
     */
    private val proVideoStore: DataLoader<ViewableMedia<*>> = MixDataLoader<ViewableMedia<*>>(application, "lastProVideos", ContentRepository::lastProVideos).mapItems { it }

    override fun loadPage(refresh: Boolean): Single<List<ViewableMedia<*>>> {
        return proVideoStore.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = proVideoStore.canLoadMore()
}
