/*
 * Base for the user-media view models: each subclass supplies a loader for a user. reloadForUser
 * installs that loader and restarts loading, and paging, hasMore and getRemaining then delegate to
 * it.
 */
package usermedia

import android.app.Application
import app.list.DataLoader
import app.media.MediaListViewModel
import com.talrania.content.post.model.ViewableMedia

sealed class MediaViewModel(application: Application) :
    MediaListViewModel(application) {

    /**
     * getPageLoader, hasMore and getRemaining throw until reloadForUser has run.
     */
    private lateinit var dataLoader: DataLoader<ViewableMedia<*>>

    override fun getPageLoader(prefetch: Boolean) = dataLoader.getPageLoader(prefetch)

    override fun hasMore() = dataLoader.hasMore()

    /**
     * Null if asLoader does not return a UserMediaLoader, or if no first page has set remaining
     * yet.
     */
    fun getRemaining() = (dataLoader.asLoader() as? UserMediaLoader<*>)?.remaining

    protected abstract fun createLoader(userId: Int): DataLoader<ViewableMedia<*>>

    fun reloadForUser(userId: Int) {
        // The loader is replaced before super.onStart so that the restarted load pages for the new
        // user.
        dataLoader = createLoader(userId)
        super.onStart()
    }

}
