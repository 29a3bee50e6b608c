/*
 * Loads all of a user's personas at once, hides those whose ids the persona DAO reports, and
 * exposes them as list items, an empty flag and a selection event. loadPage fetches every page for
 * either the id given to setUserId or the current user. The base class's innerData feeds
 * personasSource, which is filtered again whenever the loaded list or the hidden-id set changes,
 * and both items and isEmpty are derived from it. buildRequest chains the server relation call
 * with the role, profile-info and cache updates for a follow or unfollow.
 */
package app.event

import android.app.Application

import androidx.lifecycle.LiveData

import app.api.ApiClient
import app.cache2.ContentRepository
import app.ext.orEmpty
import app.list.Container
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.SwitchMapLiveData
import app.livedata.map
import app.network2.loadAllPages
import app.persona.PersonaListener
import app.user.UserManager

import com.talrania.R
import com.talrania.api.model.IdPagedRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.user.model.UserProfileInfo

import persona.PersonaRepository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
class PersonaListViewModel(application: Application)
    : PagedListViewModel<Persona>(application), PersonaListener<Persona> {

    private val profileRepository = ContentRepository
            .getInstance(application)
    private val userIdStore = UserManager.getInstance(application)
    private val personaPageApi = ContentRepository
            .getInstance(application)
            .managedProfiles
    private val relationService = ApiClient
            .getInstance(application)
            .apiService
    private val trackingHelper = PersonaRepository.getInstance(application)
    // Inherited view types plus the dummy identity type
    private val viewTypeIds = intArrayOf(*super.viewTypes, R.id.dummy_identity_view_type)
    private val selectedPersonaIds: LiveData<IntArray> =
        TalraniaDatabase.getDatabase(application).getPersonaDao().observeHiddenIds()
    val selectedPersona = SingleLiveEvent<Persona>()
    /**
     * -1 means no user was set; loadPage then asks UserManager for the current user id.
     */
    private var userId = -1
    /**
     * For each list from innerData, the lambda returns selectedPersonaIds mapped through a filter
     * that holds that list. For example, loaded ids [1, 2, 3] with hidden ids [2] give [1, 3].
     */
    private val personasSource: SwitchMapLiveData<List<Persona>, List<Persona>?> =
        SwitchMapLiveData(innerData) { list ->
            selectedPersonaIds.map(ExcludePersonaIdsFilter(list))
        }
    private val items4: LiveData<List<Container<*>>>
    private val isEmptySource: LiveData<Boolean>

    init {
        // A null list becomes empty. Each persona is passed with its index to createDataContainer.
        items4 = personasSource.map { list ->
            list?.asSequence()
                .orEmpty()
                .mapIndexed(::createDataContainer)
                .toList()
        }
        isEmptySource = personasSource.map(EmptyPersonasCheck)
    }

    override val items: LiveData<List<Container<*>>> get() = items4

    override val isEmpty: LiveData<Boolean> get() = isEmptySource

    override val isLoading: Boolean get() = false

    /** loadPage loads every page at once. */
    override fun hasMore(): Boolean = false

    override fun onPersonaSelected(persona: Persona) {
        selectedPersona.value = persona
    }

    override fun loadPage(force: Boolean): Single<List<Persona>> {
        // If the current-user Maybe completes empty, flatMapSingle fails the Single with
        // NoSuchElementException instead of loading.
        val userSource = if (userId == -1) {
            userIdStore.currentUserId2
        } else {
            Maybe.just(userId)
        }
        // The factory builds each page request from this user id and the page size and last id
        // that loadAllPages supplies.
        return userSource.flatMapSingle { userId ->
            personaPageApi.loadAllPages(force, PersonaPageRequestFactory(userId))
        }
    }

    override fun buildRequest(persona: Persona, follow: Boolean): Completable {
        // A follow needs only the persona id. An unfollow also needs the current user id. If that
        // Maybe is empty, flatMapCompletable completes without deleting anything, and the later
        // steps still run.
        val relationSource = if (follow) {
            relationService.createRelation(persona.id)
        } else {
            userIdStore.currentUserId2.flatMapCompletable { userId ->
                relationService.deleteRelation(persona.id, userId)
            }
        }

        // Each andThen step subscribes only after the previous one completes. A failed server call
        // skips the role, profile-info and cache updates.
        return relationSource
            .andThen(trackingHelper.updatePersonaRole(persona, if (follow) "member" else "none"))
            .andThen(userIdStore.updateCurrentUserInfo(UpdateRelationAction(persona, follow)))
            .andThen(profileRepository.markStaleAfterPersonaUpdate(persona))
    }

    /**
     * The id is stored before super.onStart so that a load it triggers reads the new id in
     * loadPage.
     */
    fun setUserId(userId: Int) {
        this.userId = userId
        super.onStart()
    }

    override fun onPageChanged(pos: Int) = Unit

    override fun onProgress(count: Int) = Unit

    override val viewTypes: IntArray get() = viewTypeIds

    /**
     * A null list counts as empty, the same as a list with no personas.
     */
    private object EmptyPersonasCheck : Function1<List<Persona>?, Boolean> {
        override fun invoke(list: List<Persona>?): Boolean {
            return list == null || list.isEmpty()
        }
    }

    // Drops the personas whose ids are in the excluded id list
    private class ExcludePersonaIdsFilter(
        private val items: List<Persona>?
    ) : Function1<IntArray?, List<Persona>?> {
        /**
         * Null ids means nothing is excluded, so the list passes through unchanged. A null list
         * stays null. For example, ids [4, 7, 9] with excluded [7] give [4, 9].
         */
        override fun invoke(ids: IntArray?): List<Persona>? {
            return ids?.let {
                items?.filter { persona ->
                    !ids.contains(persona.id)
                }
            } ?: items
        }
    }

    /**
     * Passed to updateCurrentUserInfo, which receives the profile info that
     * updateValueFromRelation changes for this persona and direction.
     */
    private class UpdateRelationAction(
        private val persona: Persona,
        private val isFollow: Boolean
    ) : Function1<UserProfileInfo, Unit> {
        override fun invoke(info: UserProfileInfo) {
            info.updateValueFromRelation(persona, isFollow)
        }
    }

    private class PersonaPageRequestFactory(
        private val userId: Int
    ) : Function2<Int?, Int, IdPagedRequest> {
        /**
         * IdPagedRequest takes its arguments in this order: userId, then pageSize, then lastId.
         */
        override fun invoke(lastId: Int?, pageSize: Int): IdPagedRequest {
            return IdPagedRequest(userId, pageSize, lastId)
        }
    }

}
