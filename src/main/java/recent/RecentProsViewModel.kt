/*
 * Drives the paged list of recent pros. Pages are loaded from the store given by createStore,
 * under the key from getStoreName. A persona change that is a Pro is forwarded through the
 * selectedItem event, and other personas are left out.
 */
package recent

import android.app.Application

import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher

import app.profile.PersonaListener

import com.talrania.R
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro

import app.mixlist.PagedListViewModel

import app.livedata.SingleLiveEvent

class RecentProsViewModel(application: Application) :
        PagedListViewModel<Pro>(application),
        PersonaListener {

    override fun onStop() {
    }

    override val contentLayoutId: Int = R.string.generic_all_f_button
    override val layoutRes: Int = R.string.mix_lastPros_title
    override val mixId: Int = 3

    /**
     * Taken from repository during construction, so createStore always returns this same store.
     */
    private val loader = repository.lastPros
    private val tabKey = "lastPros"

    override fun createStore(): PagedFetcher<PagedResponse<Pro>, PagedRequest> {
        return loader
    }

    override fun getStoreName(): String {
        return tabKey
    }

    /**
     * Only Pro personas reach selectedItem; a persona of any other type is silently skipped.
     */
    override fun onPersonaChanged(persona: Persona) {
        if (persona is Pro) {
            selectedItem.value = persona
        }
    }

    private val selectedItem = SingleLiveEvent<Pro>()

    fun getSelectedItem() = selectedItem
}
