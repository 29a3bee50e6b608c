/*
 * Loads a persona's media pages under the "profileMedias" name, taking pages from the
 * profileMedias store and using the persona id given at construction as the key for every request.
 */
package feed2

import android.content.Context
import app.list.IdPagedLoader
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Single

class PersonaMediaLoader(context: Context, private val personaId: Int) : IdPagedLoader<ViewableMedia<*>>(context, "profileMedias") {

    private val pageSource = store.profileMedias

    override fun createPageSource(): PagedFetcher<PagedResponse<ViewableMedia<*>>, IdPagedRequest> {
        return pageSource
    }

    override fun getKeys(): Single<Int> {
        return Single.just(personaId)
    }

}
