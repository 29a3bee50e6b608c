package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.SearchRequest
import logging.Logger2
import wh.w_2

internal class SearchQueryFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any?): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // A key that is not a SearchRequest throws at the cast before searchUsers is called.
        val response = repository.imageLoader.searchUsers(
            (key as SearchRequest).query, key.lastLoaded, key.nbItems
        )
        return response.x<Any>(ItemMapper)
    }
}
