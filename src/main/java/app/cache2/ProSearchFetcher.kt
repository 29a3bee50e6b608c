package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.SearchRequest
import logging.Logger2
import wh.w_2

internal class ProSearchFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any?): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Same searchProfiles call as the game and group fetchers; only the "pro" type differs.
        val response = repository.imageLoader
            .searchProfiles("pro", (key as SearchRequest).query, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }
}
