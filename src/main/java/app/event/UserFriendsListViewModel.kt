package app.event

import android.app.Application
import app.livedata.appContext
import app.persona.UserRelationViewModel
import com.talrania.user.model.User
import io.reactivex.Single

/**
 * The friends of one user, page by page, with the friend/unfriend actions of UserRelationViewModel.
 */
class UserFriendsListViewModel(application: Application) : UserRelationViewModel(application) {

    private lateinit var dataLoader: UserFriendsListLoader

    override fun load(refresh: Boolean): Single<List<User>> = dataLoader.load(refresh)

    override fun hasMore(): Boolean = dataLoader.hasMore()

    /**
     * Must run before any load, since reading the lateinit dataLoader earlier throws.
     */
    fun setUserId(userId: Int) {
        dataLoader = UserFriendsListLoader(appContext, userId)
        super.onStart()
    }
}
