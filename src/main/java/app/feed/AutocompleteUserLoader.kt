package app.feed

import android.content.Context
import app.list.StoreDataLoader
import com.nytimes.android.external.store3.base.impl.Store
import com.talrania.user.model.User
import io.reactivex.Single

/**
 * Query can change after construction; getKeys re-reads it on each load.
 */
class AutocompleteUserLoader(context: Context, private var query: String) :
    StoreDataLoader<String, List<User>>(context) {

    override fun keyOf(key: String): String {
        return key
    }

    override fun getKeys(): Single<String> {
        return Single.just(query)
    }

    /**
     * Takes effect on the next load only; the caller must reload to fetch results for the new
     * query.
     */
    fun setQuery(q: String) {
        query = q
    }

    private val searchSource = store.getAutocompleteUsers()

    override fun getSource(): Store<List<User>, String> {
        return searchSource
    }


    override fun wrapResult(result: List<User>): Single<List<User>> = Single.just(result)
}
