/*
 * Base for profile lists fed by a paged fetcher. Each reloadForUser builds a fresh
 * PagedItemsLoader from the user id, pagedSource and cacheKey. Page loading, the more-available
 * flag and the total count all delegate to that loader.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.LiveData
import app.cache2.ContentRepository
import app.livedata.getAppContext
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.Indexed
import com.talrania.api.model.PagedResponse
import io.reactivex.Single
abstract class PagedViewModel<T: Indexed<Int>>(application: Application) : BaseProfileViewModel<T>(application) {


    /**
     * Set only in reloadForUser, so getPageLoader, canLoadMore and getCount throw if they are
     * called before the first reload.
     */
    private lateinit var dataLoader: PagedItemsLoader<T>

    protected abstract val pagedSource: PagedFetcher<PagedResponse<T>, IdPagedRequest>

    protected val repository = ContentRepository.getInstance(application)

    protected abstract val cacheKey: String

    override fun getPageLoader(refresh: Boolean): Single<List<T>> {
        return dataLoader.loadPage(refresh)
    }

    override fun reloadForUser(userId: Int, name: String?) {
        // The new loader is in place before the base reload runs, so a page requested during that
        // call uses this user's loader.
        dataLoader = PagedItemsLoader(getAppContext(), userId, pagedSource, cacheKey)
        super.reloadForUser(userId, name)
    }

    override fun canLoadMore(): Boolean {
        return dataLoader.canLoadMore()
    }

    override fun getCount(): LiveData<Int> = dataLoader.totalCount

    override fun isBannerEnabled() = initialized
}
