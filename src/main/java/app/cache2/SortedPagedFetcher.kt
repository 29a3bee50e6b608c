package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.SortedPagedRequest

import app.net.d_2

import wh.w_2

class SortedPagedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as SortedPagedRequest
        // Sort order comes from the key; unlike the id-based fetchers, no id is sent.
        return ContentRepository.getImageLoader(repository).getNotifications(request.sortOrder, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
