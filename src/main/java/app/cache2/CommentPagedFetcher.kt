/*
 * Loads one page of comments for the id in an IdPagedRequest and maps it through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import io.reactivex.Single

internal class CommentPagedFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The key is cast once, and smart casting lets the later id, lastLoaded and nbItems reads
        // use it. A wrong key type throws before any request is made.
        val response = repository.imageLoader.getComments(
            (key as IdPagedRequest).id, key.lastLoaded, key.nbItems
        )
        return response.map<Any>(ItemMapper)
    }
}
