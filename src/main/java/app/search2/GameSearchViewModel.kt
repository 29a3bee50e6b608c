/*
 * Runs a game search. search builds a new paged loader for the query over the games search store
 * and then calls the parent's onStart, while getPageLoader and hasMore forward to that loader.
 */
package app.search2

import android.app.Application
import app.cache2.ContentRepository
import app.list.DataLoader
import app.livedata.appContext
import app.persona.GameViewModel
import com.talrania.persona.model.Game
import io.reactivex.Single

class GameSearchViewModel(application: Application) : GameViewModel(application) {

    /**
     * Set only by search(). Calling getPageLoader or hasMore before that throws.
     */
    private lateinit var dataLoader: DataLoader<Game>

    override fun getPageLoader(clear: Boolean): Single<List<Game>> {
        return dataLoader.getPageLoader(clear)
    }

    override fun hasMore(): Boolean {
        return dataLoader.hasMore()
    }

    fun search(query: String) {
        // Each call replaces the loader, so every new query gets its own loader.
        dataLoader = SearchStoreLoader(appContext, query, "searchGames", ContentRepository::gamesSearchStore)

        super.onStart()
    }
}
