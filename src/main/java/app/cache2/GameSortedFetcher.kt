package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.SortParameters

import app.net.d_2

import wh.w_2

class GameSortedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as IdPagedRequest
        // Always sorted on profile_name with flag true; the key cannot change the order.
        val sort = SortParameters.makeSortParameter("profile_name" to true)
        // The literal "game" is the only difference from GroupSortedFetcher.
        return ContentRepository.getImageLoader(repository).getUserProfiles(request.id, "game", sort, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
