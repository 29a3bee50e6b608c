/*
 * Fetches a user's blocked-users list for the Store from an IdPagedRequest key and maps the reply
 * through ItemMapper. The untyped fetch casts the key and forwards to the typed overload, so a key
 * of any other type throws ClassCastException.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import com.talrania.api.model.IdPagedRequest
import logging.Logger2
import io.reactivex.Single

internal class BlockedUsersFetcher(private val name: String, private val repository: ContentRepository) : Fetcher<Any, Any> {

    fun fetch(key: IdPagedRequest): Single<Any> {
        Logger2.log("=====> Fetching $name with key $key")
        Logger2.log(
            "=====> blockedUserStore access getBlockedUsers " + key.id.toInt() + " " + key.lastLoaded + " " + key.nbItems
        )
        // Only key.id reaches the request; lastLoaded and nbItems appear in the log line above but
        // are not sent.
        val response = repository.imageLoader.getBlockedUsers(key.id)
        return response.map<Any>(ItemMapper)
    }

    override fun fetch(key: Any): Single<Any> {
        return fetch(key as IdPagedRequest)
    }
}
