package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import wh.w_2

internal class IdPagedFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    override fun load(key: Any?): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Throws at the cast unless the key is an IdPagedRequest; later reads use the smart cast.
        val response = repository.imageLoader.getComments(
            (key as IdPagedRequest).id, key.lastLoaded, key.nbItems
        )
        return response.x<Any>(ItemMapper)
    }
}
