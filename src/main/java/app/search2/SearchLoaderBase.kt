/*
 * Base for search loaders keyed by a query string. getKeys always emits the query given at
 * construction, so a different query needs a new loader.
 */
package app.search2

import android.content.Context
import app.list.PagedLoader
import com.talrania.api.model.Paged
import com.talrania.persona.model.Persona
import io.reactivex.Single

abstract class SearchLoaderBase<T : Persona, R : Paged>(
    context: Context,
    private val query: String,
    storeName: String
) :
    PagedLoader<String, R, Int, T>(context, storeName) {

    override fun getKeys(): Single<String> {
        return Single.just(query)
    }
}
