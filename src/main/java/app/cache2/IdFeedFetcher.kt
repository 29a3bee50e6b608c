package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.IdPagedRequest

import app.net.d_2

import wh.w_2

class IdFeedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>?>
{
    /**
     * The interface allows a null result, but the non-null return type here means null never
     * escapes.
     */
    override fun a(key: Key): w_2<d_2?> {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as IdPagedRequest
        return ContentRepository.getImageLoader(repository).getUserVideos(request.id, request.lastLoaded, request.nbItems)
                .x(ItemMapper)
    }
}
