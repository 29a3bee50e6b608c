/*
 * Lists the pros a given user follows, paged by profile name, with locally excluded pros hidden.
 * startForUser builds the paged loader and starts the base view model. The list in innerData then
 * passes through the excluded-id filter into prosSource, and both isEmpty and items are derived
 * from prosSource.
 */
package app.event

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.list.Container
import app.list.DataLoader
import app.list.PagedLoader
import app.livedata.SwitchMapLiveData
import app.livedata.appContext
import app.livedata.map
import app.persona.BaseProViewModel
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SortedIdPagedRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Pro
import logging.Logger2
import io.reactivex.Single
class UserProsListViewModel(application: Application) : BaseProViewModel(application) {

    /**
     * Set by startForUser. Calls to load or hasMore before that throw.
     */
    private lateinit var dataLoader: DataLoader<Pro>
    private var userId: Int? = null

    /**
     * Excluded "pro" ids are read from the persona DAO and re-applied to the current list each
     * time they change. A null id set passes the list through unchanged; otherwise each entry's id
     * is converted to Int and checked against the set.
     */
    private val excludedIds = TalraniaDatabase.getDatabase(application).getPersonaDao().getExcludedIds("pro")
    // Pros the user stopped following are hidden from the list
    private val prosSource = SwitchMapLiveData(innerData) { list ->
        excludedIds.map { ids ->
            if (ids == null) list else list?.filterNot { entry -> entry.id.toInt() in ids }
        }
    }
    /**
     * True for null or when everything was filtered out, e.g. all loaded pros were unfollowed.
     */
    override val isEmpty: LiveData<Boolean> = prosSource.map { items -> items.isNullOrEmpty() }
    /**
     * A null list becomes an empty one, so buildItems always gets a list.
     */
    override val items: LiveData<List<Container<*>>> = prosSource.map { list -> buildItems(list ?: emptyList()) }
    /**
     * When innerData reports empty, the load is forced to refresh even if refresh was false.
     */
    override fun load(refresh: Boolean): Single<List<Pro>> = dataLoader.load(refresh || innerData.isEmpty())

    override fun isRefreshAllowed(): Boolean = true
    override fun hasMore(): Boolean = dataLoader.hasMore()

    fun startForUser(userId: Int) {
        this.userId = userId
        Logger2.log("======> UserProsListViewModel start userId=$userId subscribed=$subscribed")
        dataLoader = UserProsPagedLoader(appContext, userId)
        super.onStart()
    }

    /**
     * Pages through the store's userPros requests for one user. getKeys yields that single userId
     * as the key.
     */
    private class UserProsPagedLoader(context: Context, private val userId: Int)
        : PagedLoader<Int, SortedIdPagedRequest, Int, Pro>(context, "userPros") {

        private val requestStore = store.userPros

        override fun createPageSource() = requestStore

        override fun getKeys(): Single<Int> = Single.just(userId)

        /**
         * Pages are sorted by "profile_name" and hold pageSize entries each. lastKey is passed
         * through unchanged to continue after the previous page.
         */
        override fun buildRequest(key: Int, lastKey: Int?, pageSize: Int): SortedIdPagedRequest {
            return SortedIdPagedRequest(key, "profile_name", pageSize, lastKey)
        }

    }

}
