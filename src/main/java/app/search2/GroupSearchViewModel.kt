/*
 * Runs a group search. search builds a paged loader for the query over the groups search store and
 * then calls the parent's onStart, with getPageLoader and hasMore forwarding to that loader.
 */
package app.search2

import android.app.Application
import app.cache2.ContentRepository
import app.list.DataLoader
import app.livedata.appContext
import app.persona.GroupPersonaViewModel
import com.talrania.persona.model.Group
import io.reactivex.Single

class GroupSearchViewModel(application: Application) : GroupPersonaViewModel(application) {

    /**
     * Set only by search(). Calling getPageLoader or hasMore earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataLoader: DataLoader<Group>

    override fun getPageLoader(clear: Boolean): Single<List<Group>> {
        return dataLoader.getPageLoader(clear)
    }

    override fun hasMore(): Boolean {
        return dataLoader.hasMore()
    }

    fun search(query: String) {
        // Each call replaces the loader, so every new query gets its own loader.
        dataLoader = SearchStoreLoader(appContext, query, "searchGroups", ContentRepository::groupsSearchStore)

        super.onStart()
    }
}
