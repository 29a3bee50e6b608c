/*
 * Loads a page of replies for one comment from a CommentRequest, forwarding its id, paging fields
 * and sortBy, and maps the result through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import app.comment.CommentRequest
import logging.Logger2
import io.reactivex.Single

internal class ResourceFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: CommentRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        val response = repository.imageLoader.getComment(
            key.commentId, key.lastLoaded, key.nbItems, key.sortBy
        )
        return response.map<Any>(ItemMapper)
    }

    /**
     * The key is cast to CommentRequest before delegating; any other key type throws.
     */
    override fun fetch(key: Any): Single<Any> {
        return fetch(key as CommentRequest)
    }
}
