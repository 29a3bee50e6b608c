package app.cache2

import app.cache.c_2

import com.talrania.api.model.TagRequest

import app.net.d_2

import wh.w_2

class TagSearchFetcher<Raw, Key>(private val repository: ContentRepository) : c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        // Key must be a TagRequest; any other type throws ClassCastException before a request is
        // made.
        val request = key as TagRequest
        return ContentRepository.getImageLoader(repository).searchTags(request.query, request.onlyFriends, request.profileId)
            .x(ContentMapper)
    }
}
