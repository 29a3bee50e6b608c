/*
 * Fetches one page of a channel's media for the repository's "channel" store. It logs the request,
 * calls the API with the key's id and paging fields, and maps the response through ItemMapper
 * before Store caches it.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.IdPagedRequest

import okio.BufferedSource

import io.reactivex.Single

class ChannelPagedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Key must be an IdPagedRequest; its id, lastLoaded and nbItems are forwarded unchanged.
        val request = key as IdPagedRequest
        return repository.imageLoader.getChannels(request.id, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
