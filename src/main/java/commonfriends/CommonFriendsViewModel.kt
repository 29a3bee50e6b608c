/*
 * Loads common friends for a user through a UserFriendsPager, which is created when the id is set.
 */
package commonfriends

import android.app.Application

import app.list.DataLoader
import app.livedata.getAppContext
import app.persona.UserRelationViewModel

import com.talrania.user.model.User

import io.reactivex.Single
class CommonFriendsViewModel(application: Application) : UserRelationViewModel(application) {

    /**
     * Set only in setUserId, so loadPage and hasMore throw if they are called before it.
     */
    private lateinit var dataLoader: DataLoader<User>

    override fun loadPage(reset: Boolean): Single<List<User>> = dataLoader.loadPage(reset)

    override fun hasMore() = dataLoader.hasMore()

    fun setUserId(userId: Int) {
        // Each call replaces the loader and calls onStart again, so a new id starts loading from a
        // fresh pager.
        dataLoader = UserFriendsPager(getAppContext(this), userId)
        super.onStart()
    }
}
