/*
 * Fetches one page of pro profiles from a PagedRequest key, always passing null as the id
 * argument, and returns the body's BufferedSource for the Store to parse.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.PagedRequest

import okio.BufferedSource

import io.reactivex.Single

class NullIdPagedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as PagedRequest
        return repository.imageLoader.getProfilePros(null, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
