/*
 * Home list model: start and reload in the base class load these five repository stores together,
 * and their listed order does not decide which one finishes first.
 */
package app.mixlist

import android.app.Application
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.PagedRequest

class HomeListViewModel(application: Application) : BaseListViewModel(application) {

    override val requests: Array<PagedFetcher<*, PagedRequest>> = arrayOf(
        repository.lastProVideos,
        repository.lastVideos,
        repository.lastGroups,
        repository.lastPros,
        repository.lastGames
    )

}
