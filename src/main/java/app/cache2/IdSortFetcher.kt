/*
 * Fetches one page of user posts for the id in an IdPagedRequest key, paged by lastLoaded and
 * nbItems, and returns the body's BufferedSource for the Store.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.SortParameters

import okio.BufferedSource

import io.reactivex.Single

class IdSortFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as IdPagedRequest
        // The sort is fixed on id with false, unlike the profile fetchers' profile_name with true;
        // the key cannot change it.
        val sort = SortParameters.makeSortParameter("id" to false)
        return repository.imageLoader.getUserPosts(request.id, sort, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
