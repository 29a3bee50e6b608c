/*
 * Fetches one page of notifications, ordered by the sortOrder in a SortedPagedRequest key and
 * paged by its lastLoaded and nbItems, and returns the body's BufferedSource for the Store.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.SortedPagedRequest

import okio.BufferedSource

import io.reactivex.Single

class SortedPagedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as SortedPagedRequest
        return repository.imageLoader.getNotifications(request.sortOrder, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
