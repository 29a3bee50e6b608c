/*
 * Loads a page of groups sorted by "popular" then "id" from a PagedRequest's paging fields,
 * mapping the result through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.SortParameters
import logging.Logger2
import io.reactivex.Single

internal class PopularPagedFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: PagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Here the sort slot is filled, unlike in PagedNullSortFetcher, which requests the same
        // groups with a null sort.
        val response = repository.imageLoader.getGroups(
            SortParameters.makeSortParameter("popular", "id"),
            key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as PagedRequest)
    }
}
