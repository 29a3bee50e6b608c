/*
 * Fetches one page of messages for the id in a MessageSortedRequest key, passing the key's own
 * sort after the paging values, and returns the body's BufferedSource for the Store.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.MessageSortedRequest

import okio.BufferedSource

import io.reactivex.Single

class MessageSortedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource> {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as MessageSortedRequest
        return repository.imageLoader.getMessages(request.id, request.lastLoaded, request.nbItems, request.sort)
                .map(ItemMapper)
    }
}
