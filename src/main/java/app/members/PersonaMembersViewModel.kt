/*
 * Pages the member relations of one persona and handles unbanning. loadForPersona must run before
 * any paging, because loadPage and hasMore delegate to the lateinit pager that it creates.
 * onBlockUser remembers the matching relation and publishes its user so the fragment can ask for
 * confirmation. unban then calls the API and invalidates the cached relations and profile info for
 * the persona. After that it removes the user from the loaded list and fires reloadEvents.
 */
package app.members

import android.app.Application
import app.api.ApiClient
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.list.DataLoader
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import app.livedata.trigger
import app.persona.ui.PersonaRelationsPager
import app.persona.ui.UserActionListener
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User
import io.reactivex.Single

class PersonaMembersViewModel(application: Application) : PagedListViewModel<UserRelation>(application),
    UserActionListener {
    private val repository = ApiClient.getInstance(application).apiService
    private val userApi = ContentRepository.getInstance(application)

    private lateinit var dataLoader: DataLoader<UserRelation>

    /**
     * This stays -1 until loadForPersona stores the real id that unban sends to the API.
     */
    private var personaId = -1
    val reloadEvents = SingleLiveEvent<Unit>()
    val selectedUser = SingleLiveEvent<User>()
    val unbannedUser = SingleLiveEvent<User>()
    private var selectedRelation: UserRelation? = null

    override fun loadPage(force: Boolean): Single<List<UserRelation>> {
        return dataLoader.loadPage(force)
    }

    override fun hasMore(): Boolean {
        return dataLoader.hasMore()
    }

    fun loadForPersona(personaId: Int) {
        this.personaId = personaId
        dataLoader = PersonaRelationsPager(getAppContext(), personaId, null, true)

        // This starts loading only after dataLoader exists, because loading reads it.
        super.onStart()
    }

    override fun onRemoveUser(user: User) {
        // This only publishes the user for the fragment to open a profile; no API call is made.
        unbannedUser.value = user
    }

    override fun onBlockUser(user: User) {
        // The match is by user id among the loaded rows; if no row matches, nothing is selected.
        innerData.find { it.user?.id == user.id }?.let {
            selectedRelation = it
            selectedUser.value = it.user
        }
    }

    fun unban() {
        // Nothing happens when no relation was selected or its user has no id.
        selectedRelation?.user?.id?.let { userId ->
            repository.unbanUser(personaId, userId)
                .andThen(
                    userApi.invalidateStoreInfos(
                        FeedRequest("personaRelations", personaId),
                        FeedRequest("profileInfo", personaId)
                    )
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // This runs on the main thread only after both the unban call and the cache
                    // invalidation complete.
                    innerData.removeWhere { it.user?.id == userId }
                    reloadEvents.trigger()
                }, { })
        }
    }


}
