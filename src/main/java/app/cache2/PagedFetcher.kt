package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.PagedRequest
import logging.Logger2
import wh.w_2

internal class PagedFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: PagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Passes null for both sort and dnas, where PopularGameFilterFetcher passes a popular sort
        // and ids.
        val response = repository.imageLoader.getGames(null, null, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }

    override fun load(key: Any): w_2<Any> {
        return load(key as PagedRequest)
    }
}
