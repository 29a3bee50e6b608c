package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.SortParameters
import logging.Logger2
import wh.w_2

internal class PopularPagedFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: PagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Sort is built from "popular" and "id"; only lastLoaded and nbItems come from the key.
        val response = repository.imageLoader.getGroups(
            SortParameters.makeSortParameter("popular", "id"),
            key.lastLoaded, key.nbItems
        )
        return response.x<Any>(ItemMapper)
    }

    /**
     * Untyped RawLoader entry; throws unless the key is a PagedRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as PagedRequest)
    }
}
