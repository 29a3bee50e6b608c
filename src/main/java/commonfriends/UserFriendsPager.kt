package commonfriends

import android.content.Context

import app.list.PagedLoader

import com.talrania.api.model.UserFriendsRequest
import com.talrania.user.model.User

import io.reactivex.Single
/**
 * Pages are tied to the user id given at construction, so another user needs a new pager.
 */
internal class UserFriendsPager(context: Context, private val userId: Int) : PagedLoader<User>(context, "userFriends") {

    private val friendsSource = store.userFriends()

    override val pageSource
        get() = friendsSource

    /**
     * Every page request sends friend = 1; page and cursor values pass through unchanged.
     */
    override fun createRequest(page: Int, nextPage: Int?, perPage: Int) = UserFriendsRequest(page, perPage, nextPage, friend = 1)

    override val keys: Single<Int>
        get() = Single.just(userId)
}
