/*
 * Supplies the recent photos list by loading PhotoMedia pages keyed "lastPhotos" and mapping each
 * item to ViewableMedia, logging every item as it passes.
 */
package app.last

import android.app.Application
import android.os.Parcelable
import app.cache2.ContentRepository
import app.media.MediaListViewModel
import app.mixlist.MixDataLoader
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.ViewableMedia
import logging.Logger2
import app.list.mapItems
import app.list.DataLoader
import io.reactivex.Single

class PostMediaViewModel(application: Application) : MediaListViewModel(application) {
    /**
     * The mapped loader replaces the raw PhotoMedia loader, so loadPage and canLoadMore see only
     * the mapped view.
     */
    private val photoStore: DataLoader<ViewableMedia<*>> = MixDataLoader<PhotoMedia>(application, "lastPhotos", ContentRepository::lastPhotos).let {
        it.mapItems {
            // a photo without an image fails the cast, is logged and is kept anyway
            try {
                Logger2.log("====> element it=${it}")
                // takeIf gives null when image is null, and casting null to the non-null
                // ViewableMedia type throws. That throw is what sends an item to the catch block.
                it.takeIf { it.image != null } as ViewableMedia<*>
            } catch (e: Exception) {
                Logger2.log("====> NULL element it=${it}")
                e.printStackTrace()
                // Returning the original item keeps page size unchanged; a page of 3 photos where
                // the second lacks an image still yields 3 items.
                it
            }
        }
    }

    override fun loadPage(refresh: Boolean): Single<List<ViewableMedia<*>>> {
        return photoStore.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = photoStore.canLoadMore()
}
