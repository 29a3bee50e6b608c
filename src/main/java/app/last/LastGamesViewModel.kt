/*
 * Feeds the games list by handing all paging to one MixDataLoader that is built with the key
 * "lastGames" and the repository's lastGames source.
 */
package app.last

import android.app.Application
import app.mixlist.MixDataLoader
import app.persona.GameViewModel
import com.talrania.persona.model.Game
import app.cache2.ContentRepository
import app.list.DataLoader
import io.reactivex.Single

class LastGamesViewModel(application: Application) : GameViewModel(application) {
    /**
     * All three overrides forward to this single instance, so page loading, the more-pages check
     * and the exposed loader share one paging state.
     */
    private val loader = MixDataLoader(application, "lastGames", ContentRepository::lastGames)

    override fun loadPage(refresh: Boolean): Single<List<Game>> {
        return loader.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = loader.canLoadMore()

    override fun asLoader(): DataLoader<*> {
        return loader.asLoader()
    }
}
