/*
 * Register step for games. Passing 2 as the minimum means submit stays disabled until two games
 * are selected. The chosen games are written into FollowedProfiles.games, and the title shows
 * progress toward the minimum.
 */
package app.register

import android.app.Application
import app.livedata.appContext
import com.talrania.R
import com.talrania.persona.model.FollowedProfiles
import com.talrania.persona.model.Game

class GamesRegisterViewModel(application: Application) : RegisterViewModel<Game>(application, 2) {

    private var gamesRequired: Boolean = false
    private var gamesEnabled: Boolean = false

    override val labelRes: Int = R.string.registerDetail_label_game2
    override val hintRes: Int = R.string.register_games_hint

    override val isLoadingEnabled: Boolean
        get() = gamesEnabled

    override val isSubmitEnabled: Boolean
        get() = gamesRequired

    override fun saveProfiles(followedProfiles: FollowedProfiles, list: List<Game>) {
        followedProfiles.games = list
    }

    override fun formatTitle(count: Int): String {
        val title = appContext.getString(R.string.registerDetail_label_game1)
        val min = getMinCount()
        // With min 2: count 1 gives "title · 1/2", count 2 gives "title · 2/2" because 2 is not
        // above 2, and count 3 gives the bare title.
        return if (count > min) title else title + " · " + count + "/2"
    }
}
