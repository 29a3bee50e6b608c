/*
 * Shows the current user's blocked users as a paged list and lets one be unblocked. Loading goes
 * through a BlockedUsersPager built for the current user ID in onStart. If that ID is not stored
 * yet, it is resolved asynchronously first. onBlockUser only records and publishes a selection.
 * changeUserStatus then unblocks that selected user, removes it from innerData and fires
 * statusChanged.
 */
package app.members

import android.app.Application
import app.api.ApiClient
import app.attrs.UserAttrs
import app.blocked.BlockedUserRepository
import app.cache2.ContentRepository
import app.list.DataLoader
import app.list.PagedListViewModel
import app.livedata.LiveEvent
import app.livedata.appContext
import app.livedata.fire
import logging.Logger2
import app.persona.ui.BlockedUsersPager
import app.persona.ui.UserActionListener
import app.user.UserManager
import com.talrania.db.TalraniaDatabase
import com.talrania.user.model.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BlockedUsersViewModel(application: Application) :
        PagedListViewModel<User>(application), UserActionListener {

    val statusChanged = LiveEvent<Unit>()
    val selectedUserData = LiveEvent<User>()
    private val userUpdates = LiveEvent<User>()

    private val blockedRepo = ApiClient.getInstance(application).apiService
    private val cache = ContentRepository.getInstance(application)
    private val database = TalraniaDatabase.getDatabase(application)

    private var dataSource: DataLoader<User>? = null

    private var selectedUser: User? = null

    /**
     * Until onStart has set dataSource, paging yields an empty list and canLoadMore is false,
     * rather than an error.
     */
    override fun loadPage(loadMore: Boolean): Single<List<User>> {
        return dataSource?.loadPage(loadMore) ?: Single.just(emptyList<User>())
    }

    override fun onStart() {
        Logger2.log("====> BlockedUsersListViewModel start")
        // Cached blocked users are cleared before a new pager is created, so each start begins
        // from a fresh load.
        cache.blockedUsers.clear()
        val currentUserId = UserAttrs.getCurrentUserId()
        if (currentUserId != null) {
            dataSource = BlockedUsersPager(appContext, currentUserId)
            super.onStart()
        } else {
            // No cached user id yet: resolve it, store it, then start loading
            UserManager.getInstance(appContext).currentUserId2
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger2.log("====> BlockedUsersListViewModel start getCurrentUserId().subscribe")
                        UserAttrs.setCurrentUserId(it)
                        dataSource = BlockedUsersPager(appContext, it)
                        // super.onStart runs here on the main thread only after dataSource is set.
                        // If resolving the ID fails, the error is only logged, dataSource stays
                        // null and super.onStart is never reached.
                        super.onStart()
                    }, {
                        Logger2.log("====> BlockedUsersListViewModel getCurrentUserId failed: ${it.message}")
                    })
        }
    }

    override fun canLoadMore(): Boolean {
        return dataSource?.canLoadMore() ?: false
    }

    override fun onBlockUser(user: User) {
        // Uses the matching instance already in innerData, found by ID. A user not in the list is
        // ignored and leaves the previous selection unchanged.
        val selectedUser = innerData.firstOrNull { it.id == user.id } ?: return
        this.selectedUser = selectedUser
        selectedUserData.value = selectedUser
    }

    override fun onRemoveUser(user: User) {}

    /**
     * Does nothing unless onBlockUser has selected a user and a current user ID is stored. The
     * selection is not cleared afterwards.
     */
    fun changeUserStatus() {
        Logger2.log("=====> changeUserStatus")
        val currentUser = selectedUser ?: return
        val targetUserId = currentUser.id
        val userId = UserAttrs.getCurrentUserId() ?: return

        // A new repository is assembled for each call from the API service, the blocked-user DAO
        // and the cache.
        with(BlockedUserRepository(blockedRepo, database.getBlockedUserDao(), cache)) {
            unblock(userId, targetUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // observeOn puts this on the main thread, so the list change and
                        // statusChanged happen there. On failure the list is left as it was.
                        innerData.removeIf { it.id == targetUserId }
                        fire(statusChanged)
                    }
                    .subscribe({}, {
                        Logger2.log("=====> changeUserStatus unblock failed: ${it.message}")
                    })
        }
    }
}
