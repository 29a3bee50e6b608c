package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.SortParameters
import logging.Logger2
import wh.w_2

internal class PopularGameFilterFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: GameFilteredPagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // dnas ids are joined with the default ", " separator, so ids 3 and 7 become "3, 7"; null
        // dnas sends null.
        val response = repository.imageLoader.getGames(
            SortParameters.makeSortParameter("popular", "id"),
            if (key.dnas != null) key.dnas!!.joinToString { gdna -> gdna.id.toString() } else null,
            key.lastLoaded, key.nbItems
        )
        return response.x<Any>(ItemMapper)
    }

    /**
     * Untyped RawLoader entry; throws unless the key is a GameFilteredPagedRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as GameFilteredPagedRequest)
    }
}
