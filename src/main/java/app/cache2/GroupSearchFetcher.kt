/*
 * Searches group profiles using the query and paging fields of a SearchRequest, mapping each page
 * through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.SearchRequest
import logging.Logger2
import io.reactivex.Single

internal class GroupSearchFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The literal "group" selects the profile kind. The cast throws ClassCastException for any
        // key that is not a SearchRequest.
        val response = repository.imageLoader.searchProfiles(
            "group", (key as SearchRequest).query, key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }
}
