/*
 * Drives a game list for one user. startForUser builds a loader bound to that user and then starts
 * the base view model, whose load and hasMore calls go straight to that loader.
 */
package app.event

import android.app.Application
import android.content.Context
import app.list.IdPagedLoader
import app.livedata.appContext
import app.persona.GameViewModel
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Game
import com.nytimes.android.external.store3.base.impl.Store
import io.reactivex.Single

/**
 * The games one user follows, page by page, sorted by name.
 */
class UserGamesListViewModel(application: Application) : GameViewModel(application) {

    private lateinit var dataLoader: UserGamesLoader

    override fun load(refresh: Boolean): Single<List<Game>> = dataLoader.load(refresh)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * Must run before any load, since reading the lateinit dataLoader earlier throws.
     */
    fun startForUser(userId: Int) {
        // Replaces any earlier loader, so later loads and hasMore calls use the new user.
        dataLoader = UserGamesLoader(userId, appContext)
        super.onStart()
    }

    private class UserGamesLoader(
        private val userId: Int,
        context: Context
    ) : IdPagedLoader<Game>(context, "userGames") {

        /**
         * Read once when the loader is built, then returned by createPageSource for every page.
         */
        private val pageSource = store.userGames

        /**
         * Every page uses the same key, the userId given at construction.
         */
        override fun getKeys(): Single<Int> = Single.just(userId)

        override fun createPageSource(): Store<PagedResponse<Game>, IdPagedRequest> = pageSource
    }
}
