/*
 * Loads a page of relations for a RelationRequest, passing its id, filter, optional banned flag, a
 * created_at sort and the paging fields. The result is mapped through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.SortParameters
import com.talrania.persona.model.RelationRequest
import logging.Logger2
import io.reactivex.Single

internal class RelationFilterFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: RelationRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // banned is tri-state. null is sent as null so the flag is left out, true becomes 1 and
        // false becomes 0. The sort is built from the pair created_at to false.
        val response = repository.imageLoader.getRelations(
            key.id, key.filter, if (key.banned == null) null else if (key.banned == true) 1 else 0,
            SortParameters.makeSortParameter("created_at" to false), key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as RelationRequest)
    }
}
