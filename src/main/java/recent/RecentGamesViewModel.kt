/*
 * Drives the paged list of recent games. The base paged-list class pulls pages from the store
 * returned by createStore, keyed by the name from getStoreName. Persona changes that carry a Game
 * are passed on to observers through selectedItem.
 */
package recent

import android.app.Application

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import app.profile.PersonaListener

import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona

import app.mixlist.PagedListViewModel

import app.livedata.SingleLiveEvent

class RecentGamesViewModel(application: Application) :
        PagedListViewModel<Game>(application),
        PersonaListener {

    override fun onStop() {
    }

    override val contentLayoutId: Int = R.string.generic_all_f_button
    override val layoutRes: Int = R.string.mix_lastGames_title
    /**
     * Each recent-list view model here uses a different mixId, from 0 for games up to 5 for pro
     * videos.
     */
    override val mixId: Int = 0

    /**
     * Read once at construction, after the base class has set up repository, so createStore
     * returns the same store on every call.
     */
    private val loader = repository.lastGames
    private val tabKey = "lastGames"

    override fun createStore(): PagedFetcher<PagedResponse<Game>, PagedRequest> {
        return loader
    }

    override fun getStoreName(): String {
        return tabKey
    }

    /**
     * Personas that are not a Game are dropped, so observers of selectedItem only ever receive
     * games.
     */
    override fun onPersonaChanged(persona: Persona) {
        if (persona is Game) {
            selectedItem.value = persona
        }
    }

    private val selectedItem = SingleLiveEvent<Game>()

    fun getSelectedItem() = selectedItem
}
