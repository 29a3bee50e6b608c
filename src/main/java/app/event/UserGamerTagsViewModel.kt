package app.event

import android.app.Application
import app.list.PagedListViewModel
import app.livedata.appContext
import com.talrania.user.model.GamerTag
import io.reactivex.Single

/**
 * The gamertags of one user, all from the user's profile in one load.
 */
class UserGamerTagsViewModel(application: Application) : PagedListViewModel<GamerTag>(application) {

    private lateinit var dataLoader: UserGamerTagsLoader

    override fun load(refresh: Boolean): Single<List<GamerTag>> = dataLoader.load(refresh)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * Must run before any load, since reading the lateinit dataLoader earlier throws.
     */
    fun initLoader(userId: Int) {
        dataLoader = UserGamerTagsLoader(appContext, userId)
        super.onStart()
    }
}
