/*
 * Pageable gallery view model that hands all paging to a DataLoader which each subclass builds in
 * createLoader. start must run first: it creates the loader, then opens at selectedIndex, or calls
 * updatePageIndex when a search start index is given.
 */
package app.gallery

import android.app.Application
import app.imagedetail.GalleryViewModel
import app.list.DataLoader
import logging.Logger2
import com.talrania.content.post.model.ImageWithPost
import io.reactivex.Single as w_2

abstract class BaseGallery<M : ImageWithPost> (
    application: Application
) : GalleryViewModel(application) {

    /**
     * Assigned only in start, so calling loadPage or canLoadMore before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataLoader: DataLoader<M>

    override fun isPageable() = true

    protected abstract fun createLoader(
        page: Int,
        medias: List<M>
    ): DataLoader<M>

    fun start(page: Int, medias: List<M>, startSearchIndex: Int?, selectedIndex: Int, selectedItemId: Int) {
        Logger2.log("====> start selectedIndex=$selectedIndex selectedItemId=$selectedItemId")
        dataLoader = createLoader(page, medias)
        // The inherited page field receives selectedItemId; the page argument goes only to
        // createLoader.
        this.page = selectedItemId
        if (startSearchIndex == null)
            super.startAt(selectedIndex)
        else
            super.updatePageIndex(selectedIndex, startSearchIndex)
    }

    override fun loadPage(append: Boolean): w_2<List<ImageWithPost>> =
        dataLoader.loadPage(append)
            .map { it as List<ImageWithPost> }

    override fun canLoadMore(): Boolean = dataLoader.canLoadMore()
}
