/*
 * Loads a Group by id through the cache's shared persona fetcher, then casts the Persona result to
 * Group.
 */
package app.persona2

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import loader.MappedStoreLoader
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona

/**
 * A group loader delegating the custom [Group] query to the profile query.
 */
class GroupLoader(context: Context) : MappedStoreLoader<IdRequest, Persona, Group>(context) {
    private val requestSource = cache.personaFetcher

    override val store: PagedFetcher<Persona, IdRequest>
        get() = requestSource

    /**
     * The cast throws ClassCastException if the persona fetched for this id is not a Group.
     */
    override fun mapItem(result: Persona): Group = result as Group
}
