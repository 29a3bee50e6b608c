package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.IdPagedRequest

import app.net.d_2

import wh.w_2

class IdPagedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Key must be an IdPagedRequest; its id, lastLoaded and nbItems are forwarded unchanged.
        val request = key as IdPagedRequest
        return ContentRepository.getImageLoader(repository).getChannels(request.id, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
