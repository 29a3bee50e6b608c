package app.persona2

import android.app.Application
import androidx.lifecycle.LiveData
import app.dna.DnaViewModel
import app.livedata.LiveDataFactory
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.user.model.Dna
import io.reactivex.Single

/**
 * Profile view model for a game persona: loadItem fetches it through a GameLoader, and once it is
 * loaded its game types are bound into a DnaViewModel filter. Refresh only resets the loading
 * flag, and the loading, title and editable streams are fixed constants.
 */
class GameProfileViewModel(application: Application) : PersonaViewModel<Game>(application) {

    private val gameLoader = GameLoader(application)

    override fun loadItem(request: IdRequest, refresh: Boolean): Single<Game> {
        return gameLoader.loadData(request, refresh)
    }

    override fun clearSelection() {
        // nothing
    }

    override fun getProfileType() = "game"

    val gameFilter = DnaViewModel(4, false)

    override fun onPersonaLoaded(persona: Game) {
        super.onPersonaLoaded(persona)

        // Runs after the base handling and wraps the game types in a Dna so the filter can show
        // them.
        gameFilter.bindDna(Dna(gameTypes = persona.gameTypes))
    }

    override fun refresh() {
        loadingState.set(false)
    }

    override fun isLoading(): LiveData<Boolean> = LiveDataFactory.create(false)

    private val pageCount: LiveData<Int> = LiveDataFactory.create(0)

    override fun getTitle(): LiveData<String> = LiveDataFactory.create("")

    override fun isEditable(): LiveData<Boolean> = LiveDataFactory.create(false)
}
