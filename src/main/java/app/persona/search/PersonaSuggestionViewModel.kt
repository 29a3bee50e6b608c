/*
 * Shared model for the suggestion lists: pages come from one cached suggestions store, and each
 * subclass takes its own persona type out of the result. Taps push the persona into a one-shot
 * event that the fragment observes. Following records analytics and the user's counters first,
 * then runs the server and cache updates in strict order.
 */
package app.persona.search

import com.nytimes.android.external.store3.base.impl.Store
import android.app.Application
import app.api.ApiClient
import app.api.TalraniaApi
import app.cache2.ContentRepository
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import app.livedata.getAppContext
import persona.PersonaRepository
import app.session.UserSessionState
import app.core.TagManager
import app.user.UserManager
import com.talrania.persona.model.Persona
import com.talrania.search.model.Suggestions

abstract class PersonaSuggestionViewModel<T : Persona>(application: Application)
    : PagedListViewModel<T>(application), PersonaActionListener<T> {

    val selectedPersona = SingleLiveEvent<T>()
    protected val personaRepository = ContentRepository.getInstance(application)
    private val suggestionsCache: Store<Suggestions, Unit> = personaRepository.suggestions
    protected val userRepository: UserManager
    protected val relationRepository: PersonaRepository

    protected val membershipRepository: TalraniaApi
    private var morePages = false

    protected abstract fun extractItems(suggestions: Suggestions): List<T>

    /**
     * A refresh uses fetch, which in Store skips cached data and goes to the source; otherwise get
     * serves the cached result when one exists. Either way, extractItems takes the subclass's list
     * from the same Suggestions.
     */
    override fun getPageLoader(refresh: Boolean): io.reactivex.Single<List<T>> {
        return suggestionsCache.run {
            if (refresh) fetch(Unit) else get(Unit)
        }.map(::extractItems)
    }

    fun isCached(): Boolean = false

    override fun onPersonaSelected(persona: T) {
        selectedPersona.value = persona
    }

    /**
     * trackFollow runs as soon as this is called, before the returned Completable is subscribed,
     * so counters change even if the request fails. Each andThen starts only after the previous
     * step completes, and an error stops the rest.
     */
    override fun followPersona(persona: T): io.reactivex.Completable {
        trackFollow(persona)
        return membershipRepository.createRelation(persona.id)
            .andThen(relationRepository.updatePersonaRole(persona, "member"))
            .andThen(userRepository.updateCurrentUserInfo(FollowRelationUpdater(persona)))
            .andThen(personaRepository.markStaleAfterPersonaUpdate(persona))
    }

    private fun trackFollow(persona: T) {
        TagManager.newDataLayer()
            .event("user_follow_profile")
            .put("profile_id", persona.id)
            .put("profile_name", persona.name ?: "")
            .put("profile_type", persona.profileType)
            .put("profil_nb_members", persona.userCount?.plus(1) ?: 0)
            .send()
        userRepository.getCurrentUserLiveData().value?.let {
            // Mutates the live user object in place. All three group kinds increment the same
            // group counter, and other types change nothing.
            when (persona.profileType) {
                "pro" -> it.nbPros++
                "game" -> it.nbGames++
                "group" -> it.nbGroups++
                "public_group" -> it.nbGroups++
                "private_group" -> it.nbGroups++
                else -> {}
            }
        }
        UserSessionState.reportUserChanges(getAppContext(this), userRepository.getCurrentUserLiveData().value)
    }

    override fun onPrivatePersonaClicked() {
    }

    override fun isRefreshAllowed() = morePages

    init {
        this.userRepository = UserManager.getInstance(application)
        this.relationRepository = PersonaRepository.getInstance(application)
        this.membershipRepository = ApiClient.getInstance(application).apiService
    }
}
