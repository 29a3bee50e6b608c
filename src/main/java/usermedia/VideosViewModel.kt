/*
 * Backs the video list: a private loader pages one user's videos from the userVideos store, the
 * same store the managed-video loader uses. Its items are already ViewableMedia, so no batch
 * mapping is needed.
 */
package usermedia

import android.app.Application
import android.content.Context
import app.list.DataLoader
import app.livedata.appContext
import com.talrania.content.post.model.ViewableMedia

class VideosViewModel(application: Application) : MediaViewModel(application) {

    private class VideosLoader(
        userId: Int,
        context: Context
    ) : UserMediaLoader<ViewableMedia<*>>(
        context,
        "userVideos",
        userId
    ) {

        /**
         * Taken from store when the loader is constructed; createPageSource returns this one
         * instance each time.
         */
        private val pageSource =
            store.userVideos

        override fun createPageSource() = pageSource
    }

    override fun createLoader(userId: Int): DataLoader<ViewableMedia<*>> = VideosLoader(
        userId,
        appContext
    )

}
