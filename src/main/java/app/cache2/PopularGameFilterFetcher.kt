/*
 * Loads a page of games sorted by "popular" then "id", optionally restricted to a set of ids taken
 * from the key's dnas. The result is mapped through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.SortParameters
import logging.Logger2
import io.reactivex.Single

internal class PopularGameFilterFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: GameFilteredPagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // When dnas is null, the filter argument is null. Otherwise joinToString uses its default
        // ", " separator, so two entries with ids 3 and 7 produce the string "3, 7".
        val response = repository.imageLoader.getGames(
            SortParameters.makeSortParameter("popular", "id"),
            if (key.dnas != null) key.dnas!!.joinToString { gdna -> gdna.id.toString() } else null,
            key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as GameFilteredPagedRequest)
    }
}
