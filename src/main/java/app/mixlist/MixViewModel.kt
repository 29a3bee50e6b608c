package app.mixlist

import com.nytimes.android.external.store3.base.impl.Store
import android.app.Application
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.PagedRequest

class MixViewModel(application: Application) : BaseListViewModel(application) {

    private val stores: Array<Store<*, PagedRequest>> = arrayOf(repository.popularPros, repository.popularGroups)

    override val requests: Array<Store<*, PagedRequest>>
        get() = stores

    override fun createRequests(refresh: Boolean): List<io.reactivex.Completable> {
        val completables = super.createRequests(refresh)
        // Popular games are not in stores, so they are appended here. Refresh goes through fetch()
        // rather than the plain get.
        return completables + (if (refresh) repository.popularGames.fetch(GameFilteredPagedRequest(20)) else repository.popularGames[GameFilteredPagedRequest(20)]).ignoreElement()
    }

}
