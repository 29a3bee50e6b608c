package app.cache2

import app.cache.RawLoader
import app.comment.CommentRequest
import logging.Logger2
import wh.w_2

internal class ResourceFetcher(private val name: String, private val repository: ContentRepository) : RawLoader {

    fun load(key: CommentRequest): w_2<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // Pages comments under commentId and forwards the key's own sortBy unchanged.
        val response = repository.imageLoader.getComment(
            key.commentId, key.lastLoaded, key.nbItems, key.sortBy
        )
        return response.x<Any>(ItemMapper)
    }

    /**
     * Throws unless the key is a CommentRequest.
     */
    override fun load(key: Any): w_2<Any> {
        return load(key as CommentRequest)
    }
}
