/*
 * Paged, searchable persona list that tracks which personas the user has selected. Each select or
 * deselect updates the set and fires a one-shot event, which RegisterActivity forwards to its
 * register model. Every loaded page puts selected personas that the fetch did not return at the
 * front, so they stay visible while searching. Changing the query reloads the list.
 */
package app.register

import android.app.Application
import androidx.collection.ArraySet
import app.cache2.ContentRepository
import app.list.Container
import app.list.ItemTypes
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import com.talrania.R
import com.talrania.persona.model.Persona
import io.reactivex.Single

sealed class PersonaListViewModel<T : Persona>(app: Application) : PagedListViewModel<T>(app), PersonaCallback<T> {

    private val repository: ContentRepository = ContentRepository.getInstance(app)
    private val selected = ArraySet<T>()
    private val selectionChanges = SingleLiveEvent<Pair<T, Boolean>>()
    private var query: String? = null
    private var pagingEnabled: Boolean = false

    override fun isRefreshAllowed(): Boolean = false

    override fun hasMore(): Boolean = pagingEnabled

    override fun getPageLoader(refresh: Boolean): Single<List<T>> {
        // A null query or one shorter than 3 characters fetches everything: "ab" loads all
        // personas, while "abc" searches.
        val rx = query?.takeIf { it.length >= 3 }
        // With A and B selected and a fetched page [B, C], the mapped result is [A, B, C].
        val rxQuery = if (rx == null) fetchAllPersonas() else fetchPersonasByQuery(rx)
        // selected personas missing from the loaded page come first
        return rxQuery.map { personas -> selected.asSequence().filterNot { it in personas }.plus(personas).toList() }
    }

    override fun buildFooter(data: List<T>): Sequence<Container<*>> {
        return sequenceOf(ItemTypes.of(R.id.padding_footer_view_type))
    }

    protected abstract fun fetchAllPersonas(): Single<List<T>>

    protected abstract fun fetchPersonasByQuery(query: String): Single<List<T>>

    fun setQuery(query: String?) {
        // Setting the same query again does not reload.
        if (this.query != query) {
            this.query = query
            reload2()
        }
    }

    fun getSelectionChanges(): SingleLiveEvent<Pair<T, Boolean>> = selectionChanges

    /**
     * Matches by id, so a different instance with the same id counts as selected.
     */
    fun containsId(id: Int): Boolean = selected.any { it.id == id }

    protected fun getRepository(): ContentRepository = repository

    override fun onPersonaUpdated(profile: T, added: Boolean) {
        // ArraySet ignores a duplicate add, but the change event is still sent.
        if (added) selected.add(profile) else selected.remove(profile)
        selectionChanges.setValue(profile to added)
    }
}
