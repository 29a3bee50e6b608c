package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import wh.w_2

internal class PagedByIdFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any?): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The key must be an IdPagedRequest; any other type, or null, makes the cast throw.
        val response = repository.imageLoader.getProfileMedias((key as IdPagedRequest).id, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }
}
