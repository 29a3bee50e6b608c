/*
 * Gallery view model for a user's photos: each start builds a UserPhotosLoader, which reads pages
 * from the store's userPhotos source, keyed by the page value given to start.
 */
package app.gallery

import android.app.Application
import android.content.Context
import app.list.DataLoader
import app.livedata.getAppContext
import com.talrania.content.post.model.PhotoMedia

class UserPhotosGallery(application: Application) : BaseGallery<PhotoMedia>(application) {

    override fun createLoader(
        page: Int,
        medias: List<PhotoMedia>
    ): DataLoader<PhotoMedia> {

        val context = getAppContext()
        return UserPhotosLoader(page, medias, context)
    }

    class UserPhotosLoader(
        page: Int,
        medias: List<PhotoMedia>,
        context: Context
    ) : MediaLoader<PhotoMedia>(context, page, "userPhotos", medias) {

        /**
         * Read once when the loader is built; createPageSource hands back this same instance every
         * time.
         */
        private val source = store.userPhotos

        override fun createPageSource() = source
    }
}
