/*
 * Lists a user's platforms. Loading and hasMore are delegated to a UserPlatformsLoader, and
 * refresh is turned off.
 */
package app.event

import android.app.Application
import app.list.PagedListViewModel
import app.livedata.appContext
import com.talrania.user.model.Platform
import io.reactivex.Single
class UserPlatformsViewModel(application: Application) : PagedListViewModel<Platform>(application) {

    /**
     * Set only by initLoader. Any load or hasMore call before that throws on the lateinit access.
     */
    private lateinit var dataLoader: UserPlatformsLoader

    override fun isRefreshAllowed() = false
    override fun load(refresh: Boolean): Single<List<Platform>> = dataLoader.load(refresh)
    override fun hasMore(): Boolean = dataLoader.hasMore()

    fun initLoader(userId: Int) {
        dataLoader = UserPlatformsLoader(appContext, userId)
        // The loader is assigned first, so whatever onStart triggers finds it set.
        super.onStart()
    }

}
