package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.SortParameters

import app.net.d_2

import wh.w_2

class IdSortFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as IdPagedRequest
        // Sort is fixed to id with flag false, the opposite flag from the name-sorted fetchers.
        val sort = SortParameters.makeSortParameter("id" to false)
        return ContentRepository.getImageLoader(repository).getUserPosts(request.id, sort, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
