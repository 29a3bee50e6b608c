package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.PagedRequest

import app.net.d_2

import wh.w_2

class NullIdPagedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as PagedRequest
        // First argument is always null; only the key's lastLoaded and nbItems reach the call.
        return ContentRepository.getImageLoader(repository).getProfilePros(null, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
