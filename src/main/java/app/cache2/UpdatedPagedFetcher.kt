package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.UpPagedRequest

import app.net.d_2

import wh.w_2

class UpdatedPagedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as UpPagedRequest
        // lastUpDate is passed last, after the paging fields; the key must be an UpPagedRequest.
        return ContentRepository.getImageLoader(repository).userUpvotes(request.id, request.lastLoaded, request.nbItems, request.lastUpDate)
            .x(ItemMapper)
    }
}
