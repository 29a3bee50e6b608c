/*
 * Lists the current user's friends, and switches to user autocomplete while the search text is not
 * blank. onSearchTextChanged turns the text into a query or null, updateQuery stores it and
 * reloads, and currentLoader picks the friends loader for null or the autocomplete loader
 * otherwise. Paging calls go to whichever loader is current. A clicked id is looked up in the
 * loaded data and sent once through selectedUser.
 */
package app.feed

import android.app.Application
import android.text.Editable
import androidx.lifecycle.LiveData
import app.list.DataLoader
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import com.talrania.user.model.User
import io.reactivex.Single

class FriendsViewModel(application: Application) : PagedListViewModel<User>(application),
    UserActionListener {

    /**
     * Null means no search is active.
     */
    private var query: String? = null

    private lateinit var autocompleteDataLoader: AutocompleteUserLoader

    private val friendsLoader = UserFriendsLoader(application)

    private var count = friendsLoader.totalCount

    private fun updateQuery(s: String?) {
        if (query != s) {
            query = s
            if (s != null) {
                // The autocomplete loader is built on the first non-null query and then reused,
                // only updating its query.
                if (::autocompleteDataLoader.isInitialized) {
                    autocompleteDataLoader.setQuery(s)
                } else {
                    autocompleteDataLoader = AutocompleteUserLoader(appContext, s)
                }
            }
            reload2()
        }
    }

    private val enabled = true

    fun getCount(): LiveData<Int> = count

    private fun currentLoader(): DataLoader<User> {
        return if (query == null) {
            friendsLoader
        } else {
            autocompleteDataLoader
        }
    }

    override fun submitItems(toStart: Boolean, items: List<User>) {
        // An empty result is dropped when items are already shown, so a search with no matches
        // keeps the previous list. With nothing loaded, an empty list still goes through.
        if (!(innerData.isEmpty() || items.isNotEmpty())) {
            return
        }
        super.submitItems(toStart, items)
    }

    override fun getPageLoader(clear: Boolean): Single<List<User>> {
        return currentLoader().getPageLoader(clear)
    }

    val selectedUser = SingleLiveEvent<User>()

    override val isLoading: Boolean
        get() = enabled

    override fun selectUser(userId: Int) {
        // Only users already in the loaded list can be selected; an unknown id sends nothing.
        innerData.firstOrNull { it.id == userId }?.let {
            selectedUser.value = it
        }
    }

    override fun hasMore(): Boolean {
        return currentLoader().hasMore()
    }

    fun onSearchTextChanged(editable: Editable?) {
        updateQuery(
            editable?.takeIf { it.isNotBlank() }?.toString()
        )
    }
}
