/*
 * Runs a pro search. search builds a paged loader for the query over the pros search store and
 * then calls the parent's onStart, with getPageLoader and hasMore forwarding to that loader.
 */
package app.search2

import android.app.Application
import app.cache2.ContentRepository
import app.list.DataLoader
import app.livedata.appContext
import app.persona.BaseProViewModel
import com.talrania.persona.model.Pro
import io.reactivex.Single

class ProSearchViewModel(application: Application) : BaseProViewModel(application) {

    /**
     * Set only by search(). Earlier calls to getPageLoader or hasMore throw.
     */
    private lateinit var dataLoader: DataLoader<Pro>

    override fun getPageLoader(clear: Boolean): Single<List<Pro>> {
        return dataLoader.getPageLoader(clear)
    }

    override fun hasMore(): Boolean {
        return dataLoader.hasMore()
    }

    fun search(query: String) {
        // Each call replaces the loader, so every new query gets its own loader.
        dataLoader = SearchStoreLoader(appContext, query, "searchPros", ContentRepository::prosSearchStore)

        super.onStart()
    }
}
