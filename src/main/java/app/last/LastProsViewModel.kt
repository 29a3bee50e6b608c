/*
 * Feeds the pros list through one MixDataLoader keyed "lastPros" and backed by the repository's
 * lastPros source, forwarding every paging call to it.
 */
package app.last

import android.app.Application
import app.cache2.ContentRepository
import app.mixlist.MixDataLoader
import app.persona.BaseProViewModel
import app.list.DataLoader
import com.talrania.persona.model.Pro
import io.reactivex.Single

class LastProsViewModel(application: Application) : BaseProViewModel(application) {
    /**
     * A single loader holds the paging state that loadPage advances and canLoadMore reads.
     */
    private val loader = MixDataLoader(application, "lastPros", ContentRepository::lastPros)

    override fun loadPage(refresh: Boolean): Single<List<Pro>> {
        return loader.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = loader.canLoadMore()

    override fun asLoader(): DataLoader<*> = loader.asLoader()
}
