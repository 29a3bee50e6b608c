/*
 * Drives the paged list of recent groups. Pages come from the store returned by createStore under
 * the key from getStoreName. A persona change that is a Group is forwarded to whoever observes the
 * event returned by getSelectedItem.
 */
package recent

import android.app.Application

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import app.profile.PersonaListener

import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona

import app.mixlist.PagedListViewModel

import app.livedata.SingleLiveEvent

class RecentGroupsViewModel(application: Application) :
        PagedListViewModel<Group>(application),
        PersonaListener {

    override fun onStop() {
    }

    override val contentLayoutId: Int = R.string.generic_all_m_button
    override val layoutRes: Int = R.string.mix_lastGroups_title
    override val mixId: Int = 1

    /**
     * Captured when the view model is built, so every createStore call hands back this single
     * store instance.
     */
    private val loader = repository.lastGroups
    private val tabKey = "lastGroups"

    override fun createStore(): PagedFetcher<PagedResponse<Group>, PagedRequest> {
        return loader
    }

    override fun getStoreName(): String {
        return tabKey
    }

    /**
     * Any persona other than a Group is ignored here, so the selectedItem event only carries
     * groups.
     */
    override fun onPersonaChanged(persona: Persona) {
        if (persona is Group) {
            selectedItem.value = persona
        }
    }

    private val selectedItem = SingleLiveEvent<Group>()

    fun getSelectedItem() = selectedItem
}
