/*
 * View model for popular games. It takes pages from PopularGameSource and caps the list at 100
 * entries.
 */
package popular

import android.app.Application
import app.persona.GameViewModel
import com.talrania.persona.model.Game
import io.reactivex.Single

class PopularGamesViewModel(application: Application) : GameViewModel(application) {

    private val source = PopularGameSource(application)

    // Keeps at most 100 items.
    override fun submitItems(
        lastEntry: Boolean,
        items: List<Game>
    ) {
        // When lastEntry is set, the list is replaced. Otherwise only the room left is appended,
        // so with 90 held, 20 new items add just 10.
        when {
            lastEntry -> innerData.setAll(items.take(100))
            else      -> innerData.addAll(items.take(100 - innerData.size))
        }
    }

    override fun loadPage(lastPage: Boolean): Single<List<Game>> = source.loadPage(lastPage)

    /**
     * Paging stops at 100 items even when the source reports more.
     */
    override fun canLoadMore(): Boolean = source.canLoadMore() && innerData.size < 100
}
