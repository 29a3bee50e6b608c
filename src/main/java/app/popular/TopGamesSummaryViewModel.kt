/*
 * A view model for the top-games summary. It loads pages through a PopularGamesSource and keeps at
 * most 100 games. When a persona change carries a Game, it is published as a one-shot event
 * through selectedGame.
 */
package app.popular

import android.app.Application
import app.livedata.SingleLiveEvent
import app.mixlist.TitledViewModel
import app.profile.PersonaListener
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona
import io.reactivex.Single
import logging.Logger2

class TopGamesSummaryViewModel(application: Application) : TitledViewModel<Game>(application), PersonaListener {

    override val contentLayoutId: Int = R.string.generic_all_m_button
    override val layoutRes: Int = R.string.mix_topGames_title
    override val mixId: Int = 6

    override fun onStart2() {}
    override fun onStop() { super<PersonaListener>.onStop() }

    /**
     * Page loading is handed to the source, which builds each request from the page size and the
     * last game it holds.
     */
    override fun loadPage(refresh: Boolean): Single<List<Game>> = source.loadPage(refresh)

    override fun submitItems(refresh: Boolean, items: List<Game>) {
        Logger2.log("====> TopGamesSummaryListViewModel refresh=$refresh items=${items.size}")
        // With 100 games already held, an append becomes take(0) and adds nothing. A refresh still
        // replaces the list with up to 100 games.
        if (refresh) {
            innerData.setAll(items.take(100))
        } else {
            innerData.addAll(items.take(100 - innerData.size))
        }
    }

    /**
     * This stays unassigned until the init block at the end of the class runs, so any use before
     * then fails.
     */
    private val source: PopularGamesSource

    private val selectedGame = SingleLiveEvent<Game>()

    val getSelectedGame: SingleLiveEvent<Game> get() = selectedGame

    override fun onPersonaChanged(persona: Persona) {
        if (persona is Game) {
            selectedGame.value = persona
        }
    }

    /**
     * All must hold: loading allowed, started and source ready (as PagedListViewModel's), and fewer
     * than 100 items held.
     */
    override fun hasMore(): Boolean = isRefreshAllowed() && isInitialized() && source.canLoadMore() && innerData.size < 100

    init {
        // The application is passed as the Context from which the source gets its repository.
        this.source = PopularGamesSource(application)
    }
}
