/*
 * A search loader for any persona type. The caller's storeGrabber picks the search store from the
 * repository, and each page request is a SearchRequest built from the query and the paging values.
 */
package app.search2

import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.SearchRequest
import com.talrania.persona.model.Persona
import app.cache2.ContentRepository

class SearchStoreLoader<T : Persona>(
    context: Context,
    query: String,
    storeName: String,
    storeGrabber: (ContentRepository) -> Store<PagedResponse<T>, SearchRequest>
) : SearchLoaderBase<T, SearchRequest>(context, query, storeName) {
    /**
     * store is the base loader's ContentRepository. The grabber runs once here, and its result
     * serves every page.
     */
    private val pageSource = storeGrabber(store)

    override fun createPageSource(): Store<PagedResponse<T>, SearchRequest> {
        return pageSource
    }

    override fun createRequest(
        key: String,
        integer: Int?,
        i: Int
    ): SearchRequest {
        // The constructor takes i before the nullable value, the reverse of this method's order.
        return SearchRequest(key, i, integer)
    }
}
