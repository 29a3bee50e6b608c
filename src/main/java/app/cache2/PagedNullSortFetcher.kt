package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.PagedRequest
import logging.Logger2
import wh.w_2

internal class PagedNullSortFetcher(
    private val name: String,
    private val repository: ContentRepository
) : RawLoader {

    fun load(key: PagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Null sort here, where PopularPagedFetcher passes the popular/id sort to the same
        // getGroups call.
        val response = repository.imageLoader.getGroups(null, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }

    override fun load(key: Any): w_2<Any> {
        return load(key as PagedRequest)
    }
}
