package app.event

import android.app.Application
import app.livedata.appContext
import app.persona.GameViewModel
import com.talrania.persona.model.Game
import io.reactivex.Single

/**
 * The games a user has in common with the current user, all from the user's profile in one load.
 */
class GameListViewModel(application: Application) : GameViewModel(application) {

    private lateinit var dataLoader: CommonGamesLoader

    override fun load(refresh: Boolean): Single<List<Game>> = dataLoader.load(refresh)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * Must run before any load, since reading the lateinit dataLoader earlier throws.
     */
    fun startGames(userId: Int) {
        dataLoader = CommonGamesLoader(appContext, userId)
        super.onStart()
    }
}
