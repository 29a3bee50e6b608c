/*
 * Loads persona suggestions for the current query as a single page from the tag store, and reports
 * which suggestion was tapped as a one-shot event.
 */
package app.persona.listener

import android.app.Application
import app.core.TagManager
import app.cache2.ContentRepository
import app.list.Container
import app.list.ItemTypes
import app.list.PagedListViewModel as ListViewModel
import app.livedata.LiveEvent
import com.talrania.R
import com.talrania.api.model.TagRequest
import com.talrania.persona.model.Persona
import io.reactivex.Single

class SearchViewModel(application: Application) : ListViewModel<Persona>(application), PersonaCallback {

    private val autocompleteStore = ContentRepository
            .getInstance(application)
            .tags

    private var query: String = ""

    private val selectedPersona: LiveEvent<Persona> = LiveEvent()

    /**
     * Returning false stops the base list from asking for more pages after the first.
     */
    override fun hasMore(): Boolean = false

    override fun buildFooter(data: List<Persona>): Sequence<Container<*>> {
        // An empty result adds the empty-state row before the padding footer; otherwise only the
        // padding footer follows the items.
        if (data.isEmpty()) {
            return sequenceOf(
                    ItemTypes.create(R.id.empty_view_type),
                    ItemTypes.create(R.id.padding_footer_view_type))
        } else {
            return sequenceOf(ItemTypes.create(R.id.padding_footer_view_type))
        }
    }

    override fun submitItems(reload: Boolean, data: List<Persona>) {
        // A reload that returns no rows is dropped while rows are already shown, so the previous
        // suggestions stay instead of switching to the empty state.
        if (!reload || innerData.isEmpty() || data.isNotEmpty()) {
            super.submitItems(reload, data)
        }
    }

    override fun loadPage(reload: Boolean): Single<List<Persona>> {
        return autocompleteStore
                .get(TagRequest(query, 0))
                .map { choices -> choices.map { it.element } }
    }

    fun getSelectedPersona(): LiveEvent<Persona> {
        return selectedPersona
    }

    /**
     * Logs the tap with the current query, then emits the persona for the fragment to open.
     */
    override fun onPersonaUpdated(persona: Persona) {
        TagManager.newDataLayer()
                .event("search_autocomplete_clicked")
                .put("search_term", query)
                .send()
        selectedPersona.value = persona
    }

    fun updateQuery(query: String) {
        // Short queries are still stored, but only four or more characters reload: "abc" keeps the
        // current list, while "abcd" calls reload2.
        if (this.query != query) {
            this.query = query
            // Only search once the query is long enough
            if (query.length < 4) return
            reload2()
        }
    }
}
