/*
 * Loads a page of upvotes on a post, using the id and paging fields of an IdPagedRequest. The
 * result is mapped through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import io.reactivex.Single

internal class IdPagedFetcherThird(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: IdPagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        val response = repository.imageLoader.getPostUpvotes(key.id, key.lastLoaded, key.nbItems)
        return response.map<Any>(ItemMapper)
    }

    /**
     * The cast happens before the typed overload runs, so a key of the wrong type fails before
     * anything is logged or requested.
     */
    override fun fetch(key: Any): Single<Any> {
        return fetch(key as IdPagedRequest)
    }
}
