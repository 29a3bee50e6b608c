/*
 * Pro video gallery view model whose loader pages through the store's lastProVideos source under
 * the name "lastProVideos", seeded with the items passed to start. The base view model calls
 * createLoader from start, so a new pager replaces the old one on each start.
 */
package app.ixvorio

import android.app.Application
import android.content.Context
import app.list.PagedSource
import app.livedata.getAppContext
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia

class LastProVideosViewModel(application: Application) : MixGalleryViewModel<ViewableMedia<*>>(application) {
    override fun createLoader(startingItems: List<ViewableMedia<*>>): PagedSource<ViewableMedia<*>> {
        val context = this.getAppContext()
        return LastProVideosPager(startingItems, context)
    }

    class LastProVideosPager(medias: List<ViewableMedia<*>>, context: Context)
        : PagedMediaLoader<ViewableMedia<*>>(context, "lastProVideos", medias) {
        /**
         * The source is read once, when the pager is built from the inherited store, and
         * createPageSource returns that same instance every time.
         */
        private val pagingSource = store.lastProVideos
        override fun createPageSource(): PagedFetcher<PagedResponse<ViewableMedia<*>>, PagedRequest> {
            return pagingSource
        }
    }
}
