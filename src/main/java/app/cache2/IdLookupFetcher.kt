package app.cache2

import app.cache.c_2

import com.talrania.api.model.IdRequest

import app.net.d_2

import wh.w_2

class IdLookupFetcher<Raw, Key>(private val repository: ContentRepository) : c_2<Key, w_2<d_2?>>
{
    /**
     * Key must be an IdRequest; only its id is sent, with no paging.
     */
    override fun a(key: Key): w_2<d_2?> = ContentRepository.getImageLoader(repository)
        .getAutoDiscussions((key as IdRequest).id)
        .x(ListMapper)
}
