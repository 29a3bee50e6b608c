/*
 * Fetches one page of a persona's feed from a PersonaFeedRequest key, with the feed type fixed for
 * each instance by the constructor, and returns the body's BufferedSource for the Store.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import feed2.PersonaFeedRequest

import okio.BufferedSource

import io.reactivex.Single

class UserFeedFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository,
        private val feedType: String) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as PersonaFeedRequest
        return repository.imageLoader.getProfileFeed(request.personaId, feedType, request.countryId, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
