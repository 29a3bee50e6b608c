/*
 * Photo gallery view model whose loader pages through the store's lastPhotos source under the name
 * "lastPhotos", seeded with the items passed to start. The base view model calls createLoader from
 * start, so a new pager replaces the old one on each start.
 */
package app.ixvorio

import android.app.Application
import android.content.Context
import app.list.PagedSource
import app.livedata.getAppContext
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.PhotoMedia

class LastPhotosViewModel(application: Application) : MixGalleryViewModel<PhotoMedia>(application) {
    override fun createLoader(startingItems: List<PhotoMedia>): PagedSource<PhotoMedia> {
        val context = this.getAppContext()
        return LastPhotosPager(startingItems, context)
    }

    class LastPhotosPager(medias: List<PhotoMedia>, context: Context)
        : PagedMediaLoader<PhotoMedia>(context, "lastPhotos", medias) {
        /**
         * The source is read once, when the pager is built from the inherited store, and
         * createPageSource returns that same instance every time.
         */
        private val pagingSource = store.lastPhotos
        override fun createPageSource(): PagedFetcher<PagedResponse<PhotoMedia>, PagedRequest> {
            return pagingSource
        }
    }
}
