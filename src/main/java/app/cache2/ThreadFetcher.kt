/*
 * Fetches one page of discussions from a ThreadRequest key, optionally limited by its unread flag,
 * and returns the body's BufferedSource through ItemMapper.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.ThreadRequest

import okio.BufferedSource

import io.reactivex.Single

class ThreadFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as ThreadRequest
        // Boolean to int: true gives 1, false gives 0, and null stays null.
        val onlyUnread = request.unread?.let { if (it) 1 else 0 }

        return repository.imageLoader.getDiscussions(onlyUnread, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
