/*
 * Paged loader for one user's items with an initial page size of 10. It returns the injected store
 * as its page source and resolves the request key to the given user id, or to the signed-in user's
 * id when given -1.
 */
package app.profile

import android.content.Context
import app.list.IdPagedLoader
import app.user.UserManager
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.Indexed
import com.talrania.api.model.PagedResponse
import io.reactivex.Maybe
import io.reactivex.Single
open class PagedItemsLoader<T: Indexed<Int>>(context: Context, private val userId: Int, private val pageStore: PagedFetcher<PagedResponse<T>, IdPagedRequest>,
                                               storeName: String
) : IdPagedLoader<T>(context, storeName, initialPageSize = 10) {
    protected val settings = UserManager.getInstance(context)

    // -1 means no user was given
    private val currentUserId get() = if (userId == -1) null else userId

    override fun createPageSource(): PagedFetcher<PagedResponse<T>, IdPagedRequest> {
        return pageStore
    }

    override fun getKeys(): Single<Int> {
        // A null id completes empty, so the signed-in user's id is used instead; if that is empty
        // too, toSingle fails with NoSuchElementException.
        return Maybe.fromCallable<Int> { currentUserId }
            .switchIfEmpty(settings.currentUserId2)
            .toSingle()
    }
}
