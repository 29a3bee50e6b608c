/*
 * Fetches one page of friends for the id in a UserFriendsRequest key, passing its
 * excludeFollowers, excludeFriends and onlyFriends flags and a fixed first_name sort, and returns
 * the body's BufferedSource.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher

import logging.Logger2

import com.talrania.api.model.SortParameters
import com.talrania.api.model.UserFriendsRequest

import okio.BufferedSource

import io.reactivex.Single

class UserFriendsFetcher<Raw, Key : Any>(private val label: String, private val repository: ContentRepository) :
        Fetcher<BufferedSource, Key>
{
    override fun fetch(key: Key): Single<BufferedSource>
    {
        Logger2.log("=====> Fetching $label with key $key")

        val request = key as UserFriendsRequest
        // The sort is fixed on first_name with true for every call.
        val sortOrder = SortParameters.makeSortParameter("first_name" to true)
        return repository.imageLoader.getFriends(request.id, sortOrder, request.excludeFollowers, request.excludeFriends, request.onlyFriends, request.lastLoaded, request.nbItems)
            .map(ItemMapper)
    }
}
