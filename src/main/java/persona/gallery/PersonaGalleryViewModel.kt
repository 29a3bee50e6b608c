/*
 * Feeds persona media pages to the shared GalleryViewModel by wrapping a PersonaMediaDataSource.
 * initGallery must run before loadPage or canLoadMore, because both read the lateinit dataloader.
 */
package persona.gallery

import android.app.Application
import app.imagedetail.GalleryViewModel
import app.list.DataLoader
import app.livedata.getAppContext
import logging.Logger2
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Single

class PersonaGalleryViewModel(application: Application) : GalleryViewModel(application) {
    private lateinit var dataloader: DataLoader<ViewableMedia<*>>
    private var hasMore = false

    fun setHasMore(more: Boolean) {
        this.hasMore = more
    }

    /**
     * Marks the gallery pageable and seeds the inherited page field with selectedItemId. It builds
     * a loader that starts from the already-loaded media, then passes the selected position and
     * the loaded count upward.
     */
    fun initGallery(personaId: Int, selectedIndex:Int, loadedMedias: List<ViewableMedia<*>>, selectedItemId:Int){
        Logger2.log("====> PersonaGalleryViewModel start personaId=$personaId selectedIndex=$selectedIndex selectedItemId=$selectedItemId loadedMedias.size=${loadedMedias.size}")
        setHasMore(true)
        page = selectedItemId
        dataloader = PersonaMediaDataSource(getAppContext(), personaId, loadedMedias)
        super.updatePageIndex(selectedIndex, loadedMedias.size)
    }

    override fun loadPage(refresh: Boolean): Single<List<ImageWithPost>> {
        // Each loaded page of ViewableMedia is converted to the list type GalleryViewModel
        // expects.
        return dataloader.getPageLoader(refresh).map(ImageListMapper)
    }

    override fun canLoadMore() = dataloader.canLoadMore()

    /**
     * This is true after initGallery and changes only through setHasMore.
     */
    override fun isPageable(): Boolean {
        return hasMore
    }

    private object ImageListMapper : (List<ViewableMedia<*>>) -> List<ImageWithPost> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(it: List<ViewableMedia<*>>): List<ImageWithPost> {
            // The cast is unchecked, so the same list is returned without converting its elements.
            return it as List<ImageWithPost>
        }
    }
}
