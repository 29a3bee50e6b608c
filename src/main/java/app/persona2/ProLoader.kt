package app.persona2

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import loader.MappedStoreLoader
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro

/**
 * A pro loader delegating the custom [Pro] query to the profile query.
 */
class ProLoader(context: Context) : MappedStoreLoader<IdRequest, Persona, Pro>(context) {
    /**
     * Pros reuse the generic persona fetcher.
     */
    private val requestSource = cache.personaFetcher

    override val store: PagedFetcher<Persona, IdRequest>
        get() = requestSource

    /**
     * Throws ClassCastException if the fetched persona is not a Pro.
     */
    override fun mapItem(result: Persona): Pro = result as Pro
}
