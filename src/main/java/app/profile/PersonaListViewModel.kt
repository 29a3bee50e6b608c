/*
 * Profile section that lists a user's personas. getPageLoader fetches every page of
 * managedProfiles for the shown user, or for the current user when userId is -1. personasCombined
 * re-filters innerData against the hidden ids stored in the database whenever either changes, and
 * the visibility, count and row containers all derive from that filtered list. On the current
 * user's own list the rows end with a dummy entry and actionVisible stays false. On another user's
 * list, actionVisible is true only while the filtered list is empty.
 */
package app.profile

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.ext.orEmpty
import app.list.Container
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.SwitchMapLiveData
import app.livedata.clear
import app.livedata.map
import app.livedata.switchMap
import app.network2.loadAllPages
import app.session.UserSessionState
import com.talrania.R
import com.talrania.api.model.IdPagedRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.DummyPersona
import com.talrania.persona.model.Persona
import io.reactivex.Maybe
import io.reactivex.Single
class PersonaListViewModel(application: Application) : BaseProfileViewModel<Persona>(application), PersonaListener {

    override val titleRes = R.string.profile_gamemaster_title

    override val allButtonRes = R.string.generic_all_m_button

    val createPersonaEvent = SingleLiveEvent<Unit>()

    val selectedPersona = SingleLiveEvent<Persona>()

    val blockedEvent = SingleLiveEvent<Unit>()

    private val pagedSource = ContentRepository.getInstance(application).managedProfiles

    override val listKey = "personas"

    /**
     * Computed once from the base view types plus the dummy row type; viewTypes returns this
     * array.
     */
    private val hiddenIds = super.viewTypes.plus(R.id.dummy_identity_view_type)

    private val hiddenIdsLiveData: LiveData<IntArray> = TalraniaDatabase.getDatabase(application).getPersonaDao().observeHiddenIds()

    /**
     * Each new innerData list re-subscribes to the hidden ids and drops matches, e.g. ids [3, 5,
     * 8] with hidden [5] give [3, 8].
     */
    private val personasCombined = SwitchMapLiveData(innerData) { list -> hiddenIdsLiveData.map(ExcludeIdsFilter(list)) }

    /**
     * userId -1 means the current user's own profile; otherwise the list is mine only if a current
     * user exists with the same id.
     */
    private val isMineLiveData = settings.getCurrentUserLiveData().map { user ->
        userId == -1 || (user != null && userId == user.id)
    }

    private val visibleLive = personasCombined.map(NonEmptyCheck)
    override fun getVisible() = visibleLive

    /**
     * Own list: never shown. Another user's list: shown while the filtered list is null or empty.
     */
    val actionVisible = isMineLiveData.switchMap { mine ->
        if (mine == true) {
            LiveDataFactory.create(false)
        } else {
            personasSource.map(EmptyCheck)
        }
    }

    /**
     * Rebuilt when either the filtered list or the ownership flag changes.
     */
    override val items: LiveData<List<Container<*>>> = personasCombined.switchMap { list -> isMineLiveData.map(ContainerListBuilder(list, this)) }

    private val countLive = personasCombined.map(SizeMapper)
    override fun getCount() = countLive

    val personasSource: SwitchMapLiveData<List<Persona>, List<Persona>?>
        get() = personasCombined

    /**
     * PersonaItemViewModel.onClick calls this for a private group the user does not follow; here
     * it clears blockedEvent.
     */
    override fun onStart2() {
        blockedEvent.clear()
    }

    /**
     * Reached from onClick on the DummyPersona row; clears createPersonaEvent.
     */
    override fun onStop() {
        createPersonaEvent.clear()
    }

    /**
     * Resolves the id first (current user when userId is -1), then loads all pages in one Single;
     * this is why canLoadMore is always false.
     */
    override fun getPageLoader(refresh: Boolean): Single<List<Persona>> {
        return (if (userId == -1) settings.currentUserId2 else Maybe.just(userId))
                .flatMapSingle { id -> pagedSource.loadAllPages(refresh, PagedRequestFactory(id)::create) }
    }

    override fun onPersonaChanged(persona: Persona) {
        this.selectedPersona.value = persona
    }

    override fun canLoadMore() = false

    /**
     * A null list counts as empty, hiding the section.
     */
    private object NonEmptyCheck : Function1<List<Persona>?, Boolean> {

        override fun invoke(p1: List<Persona>?) = p1?.isNotEmpty() ?: false

    }

    private object EmptyCheck : Function1<List<Persona>?, Boolean> {

        override fun invoke(p1: List<Persona>?) = p1 == null || p1.isEmpty()

    }

    private object SizeMapper : Function1<List<Persona>?, Int> {

        override fun invoke(p1: List<Persona>?) = p1?.size ?: 0

    }

    override val viewTypes: IntArray get() = hiddenIds

    /**
     * A new persona goes to the top of a non-empty list.
     */
    fun addPersona(persona: Persona) {
        if (innerData.isEmpty()) {
            innerData.add(persona)
        } else {
            innerData.add(0, persona)
        }
    }

    private class ExcludeIdsFilter(private val list: List<Persona>?) : Function1<IntArray?, List<Persona>?> {

        /**
         * With no hidden ids or no list, the list passes through unchanged, which may be null.
         */
        override fun invoke(p1: IntArray?) = if (p1 != null && list != null) {
            list.filter { persona -> persona.id !in p1 }
        } else list

    }

    private class PagedRequestFactory(private val userId: Int) {

        /**
         * Reorders loadAllPages' (lastId, limit) callback into the request's (userId, limit,
         * lastId) fields.
         */
        fun create(lastId: Int?, limit: Int) = IdPagedRequest(userId, limit, lastId)

    }

    private class ContainerFactoryRef(private val receiver: PersonaListViewModel) {

        fun create(i: Int, p: Persona) = receiver.createDataContainer(i, p)

    }

    private class ContainerListBuilder(private val list: List<Persona>?, private val outer: PersonaListViewModel)
        : Function1<Boolean, List<Container<*>>> {

        /**
         * Own list: indexed data containers followed by one dummy container, so two personas give
         * three rows with the dummy last. Other lists get no dummy, and a null list gives no rows.
         */
        override fun invoke(p1: Boolean): List<Container<*>> {
            if (p1) {
                // The current user's own list ends with the dummy entry
                return list?.asSequence().orEmpty()
                        .mapIndexed(ContainerFactoryRef(outer)::create)
                        .plusElement(Container(content = DummyPersona, type = R.id.dummy_identity_view_type))
                        .toList()
            }
            return list?.mapIndexed { i: Int, persona: Persona -> outer.createDataContainer(i, persona) }
                    ?: emptyList()
        }

    }

    /**
     * Acts only on the current user's own list. It changes nbGroupsGamemaster on the cached user
     * object in place and then reports it. If there is no current user, the update is skipped but
     * the report still runs, with null.
     */
    fun onGamemasterChanged(context: Context, new: Int) {
        if (isMineLiveData.value == true) {
            settings.getCurrentUserLiveData().value?.apply {
                this.nbGroupsGamemaster = new
            }
            UserSessionState.reportUserChanges(context, settings.getCurrentUserLiveData().value)
        }
    }
}
