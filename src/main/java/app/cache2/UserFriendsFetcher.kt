package app.cache2

import app.cache.c_2

import logging.Logger2

import com.talrania.api.model.SortParameters
import com.talrania.api.model.UserFriendsRequest

import app.net.d_2

import wh.w_2

class UserFriendsFetcher<Raw, Key>(private val label: String, private val repository: ContentRepository) :
        c_2<Key, w_2<d_2?>>
{
    override fun a(key: Key): w_2<d_2?>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as UserFriendsRequest
        // Sort is fixed to first_name with flag true for every key.
        val sortOrder = SortParameters.makeSortParameter("first_name" to true)
        // The three request flags are passed by position, so their order here must match the call.
        return ContentRepository.getImageLoader(repository).getFriends(request.id, sortOrder, request.excludeFollowers, request.excludeFriends, request.onlyFriends, request.lastLoaded, request.nbItems)
            .x(ItemMapper)
    }
}
