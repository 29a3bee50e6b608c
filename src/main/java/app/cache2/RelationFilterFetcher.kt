package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.SortParameters
import com.talrania.persona.model.RelationRequest
import logging.Logger2
import wh.w_2

internal class RelationFilterFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: RelationRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // banned is sent as three states: null stays null, true becomes 1, false becomes 0;
        // sorting uses created_at.
        val response = repository.imageLoader.getRelations(
            key.id, key.filter, if (key.banned == null) null else if (key.banned == true) 1 else 0,
            SortParameters.makeSortParameter("created_at" to false), key.lastLoaded, key.nbItems
        )
        return response.x<Any>(ItemMapper)
    }

    /**
     * Untyped RawLoader entry; throws unless the key is a RelationRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as RelationRequest)
    }
}
