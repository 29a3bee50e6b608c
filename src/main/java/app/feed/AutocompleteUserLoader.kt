/*
 * Loads users matching a single query string from the autocompleteUsers store, using the query as
 * both key and request and returning the store's list unchanged as the page. setQuery replaces the
 * query that later loads read.
 */
package app.feed

import android.content.Context
import app.list.StoreDataLoader
import com.nytimes.android.external.store3.base.impl.Store
import com.talrania.user.model.User
import io.reactivex.Single

class AutocompleteUserLoader(context: Context, private var query: String) :
    StoreDataLoader<String, String, List<User>, User>(context) {

    override fun toRequest(key: String): String {
        return key
    }

    /**
     * The getter runs on each access, so the next load picks up a query set by setQuery.
     */
    override val keys: Single<String>
        get() = Single.just(query)

    fun setQuery(q: String) {
        query = q
    }

    private val searchSource = store.autocompleteUsers

    override val source: Store<List<User>, String>
        get() = searchSource


    override fun loadItems(response: List<User>): Single<List<User>> = Single.just(response)
}
