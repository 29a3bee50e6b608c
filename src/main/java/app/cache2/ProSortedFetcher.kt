/*
 * Fetches one page of profiles of type pro for the id in a SortedIdPagedRequest key, using the
 * key's sortOrder rather than a fixed sort, and returns the body's BufferedSource.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.SortedIdPagedRequest

import okio.BufferedSource

import io.reactivex.Single

class ProSortedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as SortedIdPagedRequest
        return repository.imageLoader.getUserProfiles(request.id, "pro", request.sortOrder, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
