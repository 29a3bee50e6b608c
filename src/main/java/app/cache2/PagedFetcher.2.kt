package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.PagedRequest

import app.net.d_2

import wh.w_2

class PagedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Key must be a PagedRequest; only lastLoaded and nbItems are passed on, as they are.
        val request = key as PagedRequest
        return ContentRepository.getImageLoader(repository).getProMediaLinks(request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
