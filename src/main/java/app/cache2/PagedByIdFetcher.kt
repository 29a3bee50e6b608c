/*
 * Loads one page of a profile's media from an IdPagedRequest's id and paging fields, mapping it
 * through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import io.reactivex.Single

internal class PagedByIdFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    override fun fetch(key: Any): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        // The key is cast once, and smart casting then covers the lastLoaded and nbItems reads.
        val response = repository.imageLoader.getProfileMedias((key as IdPagedRequest).id, key.lastLoaded, key.nbItems)
        return response.map<Any>(ItemMapper)
    }
}
