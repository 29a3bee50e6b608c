/*
 * A view model for the top-groups list, capped at 100 items by PagedViewModel. It pages from the
 * repository's popularGroups store under the name "popularGroups". When a persona change carries a
 * Group, it is published as a one-shot event.
 */
package app.popular

import android.app.Application
import app.livedata.SingleLiveEvent
import app.profile.PersonaListener
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona

class PopularGroupsViewModel(application: Application) : PagedViewModel<Group>(application), PersonaListener {

    override fun onStart2() {}

    override fun onStop() {
        super<PersonaListener>.onStop()
    }

    override val contentLayoutId: Int = R.string.generic_all_m_button
    override val layoutRes: Int = R.string.mix_topGroups_title
    override val mixId: Int = 7

    override fun createStore(): PagedFetcher<PagedResponse<Group>, PagedRequest> = pageSource

    private val selectedGroup = SingleLiveEvent<Group>()

    /**
     * Personas that are not a Group are ignored.
     */
    override fun onPersonaChanged(persona: Persona) {
        if (persona is Group) {
            selectedGroup.value = persona
        }
    }

    val getSelectedGroup: SingleLiveEvent<Group> get() = selectedGroup
    override fun getStoreName(): String = cacheKey

    /**
     * Paging also needs isRefreshAllowed() on top of the 100-item cap.
     */
    override fun hasMore(): Boolean = isRefreshAllowed() && super.hasMore()

    /**
     * Kotlin initializes properties in declaration order, so these two are set last. createStore
     * and getStoreName return null if they are called before construction reaches these lines.
     */
    private val pageSource = repository.popularGroups
    private val cacheKey = "popularGroups"
}
