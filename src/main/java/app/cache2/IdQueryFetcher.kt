package app.cache2

import app.cache.c_2

import com.talrania.api.model.IdRequest

import app.net.d_2

import wh.w_2

class IdQueryFetcher<Raw, Key>(private val repository: ContentRepository) : c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        val request = key as IdRequest
        // No mapper is applied here; the call's result is returned as it is.
        return ContentRepository.getImageLoader(repository).getUserProfile(request.id)
    }
}
