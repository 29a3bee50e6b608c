/*
 * Loads pages of popular games for the paged list. Each request carries the page size and the id
 * of the last game already held, or null when there is none.
 */
package popular

import android.content.Context
import app.cache2.ContentRepository
import app.list.PagedSource
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Game
import io.reactivex.Single

class PopularGameSource(
    context: Context
) : PagedSource<Game>() {

    private val store = ContentRepository.getInstance(context)
    private val fetcher = store.popularGames

    override fun getPageLoader(
        lastPage: Boolean,
        lastEntry: Game?,
        pageSize: Int,
        cursor: String?
    ): Single<PagedResponse<Game>> {
        return when {
            // When lastPage is set, fetch only starts after the popularGames stale mark completes.
            // Otherwise get is used.
            lastPage -> store.markStoreStale("popularGames")
                .andThen(fetcher.fetch(GameFilteredPagedRequest(pageSize, lastEntry?.id)))
            else     -> fetcher.get(GameFilteredPagedRequest(pageSize, lastEntry?.id))
        }
    }
}
