/*
 * Fetches one page from getUserVideos for the id in an IdPagedRequest key, paged by lastLoaded and
 * nbItems, logs the label and key first, and hands the body's BufferedSource to the Store
 * unparsed.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.IdPagedRequest

import okio.BufferedSource

import io.reactivex.Single

class IdFeedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource> {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as IdPagedRequest
        return repository.imageLoader.getUserVideos(request.id, request.lastLoaded, request.nbItems)
                .map(ItemMapper)
    }
}
