/*
 * Lists a persona's member relations and filters them by a search query, offering them to be
 * promoted to the "gamemaster" role. The filtered containers are rebuilt when the relation data or
 * the query changes. Once the search view has been clicked, every pick needs confirmation.
 */
package app.callback3

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import app.persona.ui.UserRelationViewModel
import com.talrania.persona.model.UserRelation
import app.list.Container
import com.talrania.user.model.User

class GamemasterSearchViewModel(application: Application) : UserRelationViewModel(application) {
    private var searching = false
    override val relationPath = "member"
    private val gamemasterRole = "gamemaster"
    private val searchQuery = MutableLiveData<String>()
    private val relations: LiveData<List<Container<*>>>
    private val refreshEvent = SingleLiveEvent<Unit>()

    init {
        // switchMap re-binds to the query each time the relation list changes, so both inputs feed
        // the filter.
        relations = innerData.switchMap { relationList: List<UserRelation>? ->
            searchQuery.map { query: String? ->
                var result: List<UserRelation>
                // A null query or list leaves the list unfiltered, or empty if it is null.
                // Otherwise the match is a case-insensitive substring of the first or last name,
                // so "an" keeps Anna and Brandt.
                result = if (query == null || relationList == null) {
                    relationList ?: emptyList()
                } else {
                    relationList.filter { relation: UserRelation ->
                        val user: User? = relation.user
                        user != null && (user.firstName?.contains(query, ignoreCase = true) == true
                                || user.lastName?.contains(query, ignoreCase = true) == true)
                    }
                }
                buildItems(result)
            }
        }
    }

    /**
     * Once the user searches, a picked member is confirmed before being made game master.
     */
    fun onSearchViewClick() {
        searching = true
    }

    fun setSearchQuery(query: String?) {
        searchQuery.value = query
    }

    fun refresh() {
        EventUtils.fire(refreshEvent)
    }

    fun getRefreshEvent(): SingleLiveEvent<Unit> {
        return refreshEvent
    }

    /**
     * searching is never reset here, so after the first search click this stays true for the life
     * of the view model.
     */
    override fun needsConfirmation(): Boolean {
        return searching
    }

    override val nextRole: String
        get() = gamemasterRole

    override val items: LiveData<List<Container<*>>>
        get() = relations
}
