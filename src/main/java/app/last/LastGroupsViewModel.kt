/*
 * Feeds the groups list through one MixDataLoader built with the key "lastGroups" and the
 * repository's lastGroups source, forwarding every paging call to it.
 */
package app.last

import android.app.Application
import app.mixlist.MixDataLoader
import app.persona.GroupPersonaViewModel
import app.cache2.ContentRepository
import app.list.DataLoader
import com.talrania.persona.model.Group
import io.reactivex.Single

class LastGroupsViewModel(application: Application) : GroupPersonaViewModel(application) {
    /**
     * Because loadPage, canLoadMore and asLoader all use this one loader, a refresh through
     * loadPage resets the state the other two report.
     */
    private val loader = MixDataLoader(application, "lastGroups", ContentRepository::lastGroups)

    override fun loadPage(refresh: Boolean): Single<List<Group>> {
        return loader.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean = loader.canLoadMore()

    override fun asLoader(): DataLoader<*> = loader.asLoader()
}
