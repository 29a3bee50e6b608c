/*
 * Gallery view model for a user's videos: each start builds a UserVideosLoader, which reads pages
 * from the store's userVideos source and uses the page value given to start as its key.
 */
package app.gallery

import android.app.Application
import android.content.Context
import app.list.DataLoader
import app.livedata.getAppContext
import com.talrania.content.post.model.ViewableMedia

class UserVideosGallery(application: Application) : BaseGallery<ViewableMedia<*>>(application) {

    override fun createLoader(
        page: Int,
        medias: List<ViewableMedia<*>>
    ): DataLoader<ViewableMedia<*>> {

        val context = getAppContext()
        return UserVideosLoader(page, medias, context)
    }

    class UserVideosLoader(
        page: Int,
        medias: List<ViewableMedia<*>>,
        context: Context
    ) : MediaLoader<ViewableMedia<*>>(context, page, "userVideos", medias) {

        /**
         * Read once when the loader is built; createPageSource returns this same instance on every
         * call.
         */
        private val source = store.userVideos

        override fun createPageSource() = source
    }
}
