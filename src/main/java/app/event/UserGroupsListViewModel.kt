/*
 * Lists the groups a user belongs to, one page at a time, and leaves out groups whose ids the
 * persona DAO returns as excluded under "group". startForUser must run first: it creates the
 * loader that loadPage, hasMore and isLoading read. Reading that lateinit field before then throws
 * UninitializedPropertyAccessException. Loaded groups from innerData are joined with the
 * excluded-id set in groupsSource, and both items and isEmpty are derived from it.
 */
package app.event

import com.nytimes.android.external.store3.base.impl.Store
import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData

import app.list.Container
import app.list.DataLoader
import app.list.PagedSource
import app.list.IdPagedLoader
import app.livedata.SwitchMapLiveData
import app.livedata.getAppContext
import app.livedata.map
import logging.Logger2
import app.persona.GroupPersonaViewModel

import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Group

import io.reactivex.Single
class UserGroupsListViewModel(application: Application)
    : GroupPersonaViewModel(application) {

    private val selectedGroupIds: LiveData<IntArray> =
        TalraniaDatabase.getDatabase(application).getPersonaDao().getExcludedIds("group")
    private val items3: LiveData<List<Container<*>>>
    private val isEmptySource: LiveData<Boolean>
    private val groupsSource: SwitchMapLiveData<List<Group>, List<Group>?> =
        SwitchMapLiveData(innerData) { list ->
            selectedGroupIds.map(ExcludeGroupIdsFilter(list))
        }

    /**
     * Assigned only in startForUser. Each call replaces it, so its paging state starts over for
     * the new user.
     */
    private lateinit var dataLoader: PagedSource<Group>

    private var userId: Int? = null

    init {
        isEmptySource = groupsSource.map(EmptyGroupsCheck)
        // A null filtered list becomes empty before buildItems.
        items3 = groupsSource.map { list -> buildItems(list.orEmpty()) }
    }

    override val items: LiveData<List<Container<*>>> get() = items3

    override val isEmpty: LiveData<Boolean> get() = isEmptySource

    override fun loadPage(force: Boolean): Single<List<Group>> {
        // Forces a load whenever nothing is loaded yet, even when the caller passes false.
        return dataLoader.loadPage(force || innerData.isEmpty())
    }

    override fun isRefreshAllowed(): Boolean = true

    override fun hasMore(): Boolean = dataLoader.hasMore()

    override val isLoading: Boolean get() = dataLoader.isLoading()

    fun startForUser(userId: Int) {
        this.userId = userId
        Logger2.log("======> UserGroupsListViewModel start userId=$userId subscribed=$subscribed")
        // A new loader is built for each call, so a second call with another user does not reuse
        // the previous user's pages.
        dataLoader = UserGroupsLoader(userId, getAppContext())
        super.onStart()
    }

    private object EmptyGroupsCheck : Function1<List<Group>?, Boolean> {
        override fun invoke(list: List<Group>?): Boolean {
            return list == null || list.isEmpty()
        }
    }

    // Drops the groups whose ids are in the excluded id list
    private class ExcludeGroupIdsFilter(
        private val items: List<Group>?
    ) : Function1<IntArray?, List<Group>?> {
        /**
         * A null id set returns the list unchanged. Otherwise every group whose id appears in ids
         * is removed. For example, ids [4, 7] with excluded [7] give [4].
         */
        override fun invoke(ids: IntArray?): List<Group>? {
            if (ids == null) {
                return items
            }
            return items?.filter {
                !ids.contains(it.id)
            }
        }
    }

    /**
     * Supplies this user's id as the key and the userGroups store as the page source. "userGroups"
     * is the name it passes to IdPagedLoader.
     */
    private class UserGroupsLoader(
        private val userId: Int,
        context: Context
    ) : IdPagedLoader<Group>(context, "userGroups") {

        private val pageSource = store.userGroups

        override fun getKeys(): Single<Int> = Single.just(userId)

        override fun createPageSource(): Store<PagedResponse<Group>, IdPagedRequest> {
            return pageSource
        }

    }
}
