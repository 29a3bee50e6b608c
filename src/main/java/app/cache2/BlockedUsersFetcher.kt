package app.cache2

import app.cache.RawLoader
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import wh.w_2

internal class BlockedUsersFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: IdPagedRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // toInt() narrows the id only for this log line; the request below gets the full key.id.
        Logger2.log(
            "=====> blockedUserStore access getBlockedUsers " + key.id.toInt() + " " + key.lastLoaded + " " + key.nbItems
        )
        val response = repository.imageLoader.getBlockedUsers(key.id)
        return response.x<Any>(ItemMapper)
    }

    /**
     * Untyped RawLoader entry; throws unless the key is an IdPagedRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as IdPagedRequest)
    }
}
