/*
 * Loads one page of groups without any sort parameter and maps it through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.PagedRequest
import logging.Logger2
import io.reactivex.Single

internal class PagedNullSortFetcher(
    private val name: String,
    private val repository: ContentRepository
) : Fetcher<Any, Any> {

    fun fetch(key: PagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The null sits in the sort slot. PopularPagedFetcher makes the same call with the
        // popular-by-id sort there.
        val response = repository.imageLoader.getGroups(null, key.lastLoaded, key.nbItems)
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as PagedRequest)
    }
}
