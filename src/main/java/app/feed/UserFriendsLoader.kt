/*
 * Pages through the friends of the current user. The current user id from UserManager is the key,
 * and each page request pairs it with the paging values from PagedLoader, fetched from the
 * userFriends store.
 */
package app.feed

import android.content.Context
import app.list.PagedLoader
import app.user.UserManager
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.User
import com.nytimes.android.external.store3.base.impl.Store
import io.reactivex.Single

class UserFriendsLoader(context: Context) :
    PagedLoader<Int, UserFriendsRequest, Int, User>(context, "userFriends") {

    private val userManager = UserManager.getInstance(context)

    override fun createRequest(
        keys: Int,
        integer: Int?,
        i: Int
    ): UserFriendsRequest {
        // The constructor takes i before the nullable value, the reverse of this method's order.
        return UserFriendsRequest(keys, i, integer)
    }

    override fun getKeys(): Single<Int> {
        return userManager.currentUserId2.toSingle()
    }

    private val pageSource = store.userFriends

    override fun createPageSource(): Store<PagedResponse<User>, UserFriendsRequest> {
        return pageSource
    }
}
