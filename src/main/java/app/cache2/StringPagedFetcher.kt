package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.PagedRequest
import logging.Logger2
import wh.w_2

internal class StringPagedFetcher(
    private val name: String,
    private val repository: ContentRepository,
    private val type: String
) : RawLoader {

    fun load(key: PagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The feed comes from the type fixed at construction; only paging comes from the key.
        val response = repository.imageLoader.getFeed(type, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }

    /**
     * Untyped RawLoader entry; throws unless the key is a PagedRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as PagedRequest)
    }
}
