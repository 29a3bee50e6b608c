/*
 * View model for popular groups. It loads pages through a MixDataLoader bound to the popularGroups
 * key and the repository's popularGroups property, and caps the list at 100 entries.
 */
package popular

import android.app.Application
import app.cache2.ContentRepository
import app.mixlist.MixDataLoader
import app.persona.GroupPersonaViewModel
import com.talrania.persona.model.Group
import io.reactivex.Single

class PopularGroupsViewModel(application: Application) : GroupPersonaViewModel(application) {

    private val loader = MixDataLoader(application, "popularGroups", ContentRepository::popularGroups)

    // Keeps at most 100 items.
    override fun submitItems(
        lastEntry: Boolean,
        items: List<Group>
    ) {
        // When lastEntry is set, the list is replaced. Otherwise only the room left is appended,
        // so with 95 held, 10 new groups add 5.
        when {
            lastEntry -> innerData.setAll(items.take(100))
            else      -> innerData.addAll(items.take(100 - innerData.size))
        }
    }

    override fun loadPage(lastPage: Boolean): Single<List<Group>> = loader.load(lastPage)

    /**
     * Paging stops at 100 items even when the loader can load more.
     */
    override fun canLoadMore(): Boolean = loader.canLoadMore() && innerData.size < 100
}
