/*
 * Searches users using the query and paging fields of a SearchRequest, mapping each page through
 * ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.SearchRequest
import logging.Logger2
import io.reactivex.Single

internal class SearchQueryFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Unlike the profile searches, this call takes no kind string; the query goes straight to
        // the user search.
        val response = repository.imageLoader.searchUsers(
            (key as SearchRequest).query, key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }
}
