/*
 * Lists the games a viewed profile shares with the current user, built on ListViewModel under the
 * key "commonGames". Persona changes that are games are passed on through gameLiveData as one-off
 * events. fetchItems gives an empty list for the current user's own profile and the profile's
 * commonGames for anyone else. The start and stop hooks do nothing.
 */
package app.profile

import android.app.Application
import app.livedata.LiveEvent
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona
import com.talrania.user.model.UserProfile
import com.talrania.R
import io.reactivex.Single

class CommonGamesViewModel(application: Application) :
    ListViewModel<Game>(application), PersonaListener {

    // region functions
    override val listKey: String = "commonGames"

    override val allButtonRes: Int get() = actionLabelRes

    override val titleRes: Int get() = titleResId

    override fun onPersonaChanged(persona: Persona) {
        (persona as? Game)?.let { gameLiveData.value = it }
    }

    override fun onStart2() {}

    override fun onStop() {}

    override fun fetchItems(userProfile: UserProfile): Single<List<Game>> {
        // When currentUserId2 completes without a value, toSingle emits the empty-list default
        // instead.
        return settings.currentUserId2.map { currentUserId ->
            if (userProfile.id == currentUserId)  {
                emptyList<Game>()
            } else userProfile.commonGames
        }.toSingle(emptyList())
    }
    // endregion

    // region variables
    private val actionLabelRes = R.string.generic_all_m_button

    private val titleResId = R.string.profile_common_games
    // endregion
    val gameLiveData = LiveEvent<Game>()

}
