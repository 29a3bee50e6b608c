/*
 * Reuses the gallery view model to show exactly one image. showImage wraps the image in a one-item
 * StaticDataLoader and starts at index 0. Page loading and hasMore are delegated to that loader.
 * Paging follows hasLoaded, which this class never sets.
 */
package app.singleimage

import android.app.Application
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.SimpleImage
import com.talrania.util.image.model.Image
import app.imagedetail.GalleryViewModel
import io.reactivex.Single
import app.list.DataLoader
import app.list.StaticDataLoader

class SingleImageViewModel(application: Application) : GalleryViewModel(application) {

    /**
     * Set only by showImage; calling getPageLoader or hasMore before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataloader: DataLoader<ImageWithPost>
    private var hasLoaded = false

    fun showImage(image: Image) {
        dataloader = StaticDataLoader(
            listOf(
                SimpleImage(
                    image
                )
            )
        )
        // The loader is assigned before startAt, because getPageLoader and hasMore read it.
        startAt(0)
    }

    override fun getPageLoader(showSpinner: Boolean): Single<List<ImageWithPost>> {
        return dataloader.getPageLoader(showSpinner)
    }

    override fun hasMore(): Boolean {
        return dataloader.hasMore()
    }

    override fun isPageable(): Boolean {
        return hasLoaded
    }
}
