/*
 * Fetches one page of pro media links, with no id, from a PagedRequest key's lastLoaded and
 * nbItems, and returns the body's BufferedSource unparsed.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.PagedRequest

import okio.BufferedSource

import io.reactivex.Single

class ProMediaLinksFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Other key types throw ClassCastException here.
        val request = key as PagedRequest
        return repository.imageLoader.getProMediaLinks(request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
