package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.MessageSortedRequest

import app.net.d_2

import wh.w_2

class MessageSortedFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>?>
{
    override fun a(key: Key): w_2<d_2?> {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as MessageSortedRequest
        // Key must be a MessageSortedRequest; its sort is passed last, after lastLoaded and
        // nbItems.
        return ContentRepository.getImageLoader(repository).getMessages(request.id, request.lastLoaded, request.nbItems, request.sort)
                .x(ItemMapper)
    }
}
