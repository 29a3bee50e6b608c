/*
 * Gallery view model base that builds a subclass loader in start and routes loading and has-more
 * checks to it. start must run before load or hasMore, because dataLoader is lateinit and reading
 * it earlier throws.
 */
package app.ixvorio

import android.app.Application
import app.imagedetail.GalleryViewModel
import app.list.DataLoader
import app.list.PagedSource
import com.talrania.content.post.model.ImageWithPost
import logging.logd
import io.reactivex.Single

abstract class MixGalleryViewModel<M : ImageWithPost>(application: Application) :
        GalleryViewModel(application) {
    protected lateinit var dataLoader: DataLoader<M>
    protected abstract fun createLoader(startingItems: List<M>): PagedSource<M>
    private val pagingEnabled: Boolean = true

    fun start(selectedIndex: Int, startingItems: List<M>, totalItems: Int?, selectedItemId: Int) {
        logd("=====> MixGalleryViewModel start selectedIndex=$selectedIndex totalItems=$totalItems startingItems.size=${startingItems.size}")
        dataLoader = createLoader(startingItems)
        this.page = selectedItemId
        // With no total, the base starts at the index; with one, it sets index and count together,
        // for example index 3 of 40.
        if (totalItems == null) {
            super.startAt(selectedIndex)
        } else {
            super.updatePageIndex(selectedIndex, totalItems)
        }
    }

    /**
     * Paging is always reported on, since the flag is fixed at true.
     */
    override fun isPageable(): Boolean = pagingEnabled

    override fun load(refresh: Boolean): Single<List<ImageWithPost>> {
        // The identity map widens the list of M to the List<ImageWithPost> that the base signature
        // returns.
        return dataLoader.load(refresh).map { it }
    }

    override fun hasMore(): Boolean = dataLoader.hasMore()
}
