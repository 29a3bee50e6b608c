package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import wh.w_2

internal class IdPagedFetcherThird(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: IdPagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Pages upvotes on post key.id; lastLoaded and nbItems are forwarded unchanged from the
        // key.
        val response = repository.imageLoader.getPostUpvotes(key.id, key.lastLoaded, key.nbItems)
        return response.x<Any>(ItemMapper)
    }

    override fun load(key: Any): w_2<Any> {
        return load(key as IdPagedRequest)
    }
}
