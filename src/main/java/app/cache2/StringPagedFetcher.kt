/*
 * Loads one page of the feed whose type is fixed when the fetcher is constructed, and maps the
 * result through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.PagedRequest
import logging.Logger2
import io.reactivex.Single

internal class StringPagedFetcher(
    private val name: String,
    private val repository: ContentRepository,
    private val type: String
) : Fetcher<Any, Any> {

    fun fetch(key: PagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Only lastLoaded and nbItems come from the key, so one instance always serves the single
        // feed type it was built with.
        val response = repository.imageLoader.getFeed(type, key.lastLoaded, key.nbItems)
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as PagedRequest)
    }
}
