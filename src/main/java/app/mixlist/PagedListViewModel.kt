/*
 * Section view model that loads its items page by page through a MixDataLoader. The loader is
 * built in onStart from the subclass's store and store name, and loadPage simply delegates to it.
 */
package app.mixlist

import com.nytimes.android.external.store3.base.impl.Store
import android.app.Application
import app.list.PagedSource
import app.livedata.getAppContext
import com.talrania.api.model.Indexed
import com.talrania.api.model.PagedRequest
import com.talrania.api.model.PagedResponse
import logging.Logger2

abstract class PagedListViewModel<T : Indexed<Int>>(application: Application) : TitledViewModel<T>(application) {

    protected lateinit var dataloader: PagedSource<T>

    /**
     * Checking isInitialized first returns false before onStart, without touching the lateinit
     * dataloader.
     */
    override fun hasMore(): Boolean = isInitialized() && dataloader.canLoadMore()

    override fun isBannerEnabled(): Boolean = initialized

    protected abstract fun createStore(): Store<PagedResponse<T>, PagedRequest>

    protected abstract fun getStoreName(): String

    override fun onStart() {
        Logger2.log("====> start " + hashCode() + " storeName=" + getStoreName() + " " + javaClass.simpleName)
        // A new loader is made on each onStart and before super.onStart runs, so any loadPage call
        // made from there finds it.
        dataloader = MixDataLoader(getAppContext(this), createStore(), getStoreName())
        super.onStart()
    }

    override fun loadPage(refresh: Boolean): io.reactivex.Single<List<T>> {
        return dataloader.loadPage(refresh)
    }

}
