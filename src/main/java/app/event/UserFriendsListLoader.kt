/*
 * Connects one user's friends to PagedLoader. getKeys emits only userId, createRequest turns that
 * key into each page request, and the store's userFriends source answers those requests.
 */
package app.event

import android.content.Context
import app.list.PagedLoader
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.User
import com.nytimes.android.external.store3.base.impl.Store
import io.reactivex.Single

/**
 * Pages of the friends of [userId], without the not-following, not-friend or common-friends
 * filters.
 */
internal class UserFriendsListLoader(context: Context, private val userId: Int) :
    PagedLoader<Int, UserFriendsRequest, Int, User>(context, "userFriends") {

    private val pageSource = store.userFriends

    override fun createPageSource(): Store<PagedResponse<User>, UserFriendsRequest> = pageSource

    /**
     * The argument order differs from the parameter order: key first, then limit, then id, which
     * may be null.
     */
    override fun createRequest(key: Int, id: Int?, limit: Int): UserFriendsRequest =
        UserFriendsRequest(key, limit, id)

    override fun getKeys(): Single<Int> = Single.just(userId)
}
