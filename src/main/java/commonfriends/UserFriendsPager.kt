/*
 * Pages through a user's friends, asking for friends only with onlyFriends = 1 and keying every
 * load by the user id given to the constructor.
 */
package commonfriends

import android.content.Context

import app.list.PagedLoader

import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.User

import io.reactivex.Single
internal class UserFriendsPager(context: Context, private val userId: Int) : PagedLoader<Int, UserFriendsRequest, Int, User>(context, "userFriends") {

    private val friendsSource = store.userFriends

    override fun createPageSource() = friendsSource

    override fun createRequest(page: Int, nextPage: Int?, perPage: Int) = UserFriendsRequest(page, perPage, nextPage, onlyFriends = 1)

    override fun getKeys(): Single<Int> = Single.just(userId)
}
