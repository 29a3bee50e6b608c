/*
 * Loads one page of games with no extra query options and maps the result through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.PagedRequest
import logging.Logger2
import io.reactivex.Single

internal class GamePagedFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: PagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The two nulls fill the slots where PopularGameFilterFetcher passes its sort parameter
        // and its joined id list.
        val response = repository.imageLoader.getGames(null, null, key.lastLoaded, key.nbItems)
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as PagedRequest)
    }
}
