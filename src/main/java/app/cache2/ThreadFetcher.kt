package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.ThreadRequest

import app.net.d_2

import wh.w_2

class ThreadFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        // Key must be a ThreadRequest or this cast throws.
        val request = key as ThreadRequest
        // A null unread flag stays null; true becomes 1 and false becomes 0.
        val onlyUnread = request.unread?.let { if (it) 1 else 0 }

        return ContentRepository.getImageLoader(repository).getDiscussions(onlyUnread, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
