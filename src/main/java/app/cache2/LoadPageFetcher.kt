/*
 * Fetches one page of photos, not tied to any id, from a PagedRequest key's lastLoaded and
 * nbItems, and returns the body's BufferedSource unparsed for the Store.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.PagedRequest

import okio.BufferedSource

import io.reactivex.Single

class LoadPageFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as PagedRequest
        return repository.imageLoader.getPhotos(request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
