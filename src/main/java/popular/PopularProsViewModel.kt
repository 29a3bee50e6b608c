/*
 * View model for popular pros. It loads pages through a MixDataLoader bound to the popularPros key
 * and the repository's popularPros property, and caps the list at 100 entries.
 */
package popular

import android.app.Application
import app.cache2.ContentRepository
import app.mixlist.MixDataLoader
import app.persona.BaseProViewModel
import com.talrania.persona.model.Pro
import io.reactivex.Single

class PopularProsViewModel(application: Application) : BaseProViewModel(application) {

    private val loader = MixDataLoader(application, "popularPros", ContentRepository::popularPros)

    // Keeps at most 100 items.
    override fun submitItems(
        lastEntry: Boolean,
        items: List<Pro>
    ) {
        // When lastEntry is set, the list is replaced. Otherwise only the room left is appended,
        // so with 99 held, 5 new pros add 1.
        when {
            lastEntry -> innerData.setAll(items.take(100))
            else      -> innerData.addAll(items.take(100 - innerData.size))
        }
    }

    override fun loadPage(lastPage: Boolean): Single<List<Pro>> = loader.load(lastPage)

    /**
     * Paging stops at 100 items even when the loader can load more.
     */
    override fun canLoadMore(): Boolean = loader.canLoadMore() && innerData.size < 100
}
