/*
 * Backs the managed-video list: a private loader pages one user's videos from the userVideos
 * store. Dismissing an item removes it from the loaded list and then fires a payload-free delete
 * event.
 */
package usermedia

import android.app.Application
import android.content.Context
import app.livedata.LiveEvent
import app.livedata.appContext
import app.livedata.fire
import app.list.DataLoader
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia

class ManageVideosViewModel(application: Application) : MediaViewModel(application) {

    /**
     * Managed-video loader; it pages from the same "userVideos" store as VideosLoader.
     */
    private class ManageVideosLoader(
        userId: Int,
        context: Context
    ) : UserMediaLoader<ViewableMedia<*>>(context, "userVideos", userId) {

        /**
         * Read from store once when the loader is built, so every createPageSource call returns
         * this same instance.
         */
        private val pageSource =
            store.userVideos

        override fun createPageSource()
                : PagedFetcher<PagedResponse<ViewableMedia<*>>, IdPagedRequest> = pageSource
    }

    val deleteEvents = LiveEvent<Unit>()

    override fun createLoader(userId: Int): DataLoader<ViewableMedia<*>> = ManageVideosLoader(
        userId,
        appContext
    )

    override fun onMediaDismissed(media: ViewableMedia<*>) {
        innerData.remove(media)
        // MediaListFragment observes this event to set the activity result to OK.
        deleteEvents.fire()
    }

}
