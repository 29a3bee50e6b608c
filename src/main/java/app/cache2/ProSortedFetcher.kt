package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.SortedIdPagedRequest

import app.net.d_2

import wh.w_2

class ProSortedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as SortedIdPagedRequest
        // Unlike the game and group fetchers, the sort order comes from the key, not a constant.
        return ContentRepository.getImageLoader(repository).getUserProfiles(request.id, "pro", request.sortOrder, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
