package app.cache2

import app.cache.c_2

import logging.Logger2

import feed2.PersonaFeedRequest

import app.net.d_2

import wh.w_2

class UserFeedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository,
        private val feedType: String) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as PersonaFeedRequest
        // feedType is fixed per fetcher instance; persona, country and paging all come from the
        // key.
        return ContentRepository.getImageLoader(repository).getProfileFeed(request.personaId, feedType, request.countryId, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
