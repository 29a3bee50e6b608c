package app.persona2

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import loader.MappedStoreLoader
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.persona.model.Persona

/**
 * A game loader delegating the custom [Game] query to the profile query.
 */
class GameLoader(context: Context) : MappedStoreLoader<IdRequest, Persona, Game>(context) {
    /**
     * Games have no own query; the generic persona fetcher is reused.
     */
    private val requestSource = cache.personaFetcher

    override val store: PagedFetcher<Persona, IdRequest>
        get() = requestSource

    /**
     * Throws ClassCastException if the fetched persona is not a Game.
     */
    override fun mapItem(result: Persona): Game = result as Game
}
