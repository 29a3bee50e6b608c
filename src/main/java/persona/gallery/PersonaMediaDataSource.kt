/*
 * Pages one persona's profile media through IdPagedLoader, starting from media already loaded.
 * Requests go through the store's profileMedias fetcher, keyed by the persona id.
 */
package persona.gallery

import android.content.Context
import app.list.IdPagedLoader
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.ViewableMedia
import io.reactivex.Single

internal class PersonaMediaDataSource(
        context: Context,
        private val personaId: Int,
        initialData: List<ViewableMedia<*>>
) : IdPagedLoader<ViewableMedia<*>>(context, "profileMedias", initialData, 5) {
    private val pageRequest = store.profileMedias

    override fun createPageSource(): PagedFetcher<PagedResponse<ViewableMedia<*>>, IdPagedRequest> = pageRequest

    override fun getKeys(): Single<Int> {
        // The key is the fixed persona id, emitted at once.
        return Single.just(personaId)
    }
}
