/*
 * Supplies game lists for the register screen from two paged stores, 50 records per request.
 * Without a query it uses the popular store filtered by the chosen game types; with a query it
 * uses the search store. setDnas must run before the first fetch without a query, because
 * fetchAllPersonas reads the lateinit list.
 */
package app.register

import android.app.Application
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SearchRequest
import com.talrania.persona.model.Game
import com.talrania.user.model.GameType
import io.reactivex.Single

class GameSearchViewModel(application: Application) : PersonaListViewModel<Game>(application) {
  private val popularStore: PagedFetcher<PagedResponse<Game>, GameFilteredPagedRequest> =
      getRepository().popularGames
  private val searchStore: PagedFetcher<PagedResponse<Game>, SearchRequest> =
      getRepository().gamesSearchStore
  private lateinit var dnas: List<GameType>

  // Falls back to the unfiltered popular games when none match the DNAs
  override fun fetchAllPersonas(): Single<List<Game>> = popularStore.get(
      GameFilteredPagedRequest(50, dnas = dnas))
      .filter { it.records != null && !it.records.isEmpty() }
      .switchIfEmpty(popularStore.get(GameFilteredPagedRequest(50)))
      .map { it.records.orEmpty() }

  override fun fetchPersonasByQuery(suggestion: String): Single<List<Game>> = searchStore.get(
      SearchRequest(suggestion, 50))
      .map { it.records.orEmpty() }

  fun setDnas(dnas: List<GameType>) {
    this.dnas = dnas

    // Reloads only after storing the types, so the new fetch uses them.
    reload2()
  }
}
