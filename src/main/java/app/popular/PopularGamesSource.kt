/*
 * Fetches pages of popular games from the repository's popularGames fetcher. Each request carries
 * the page size and the id of the last game held, which is null for the first page.
 */
package app.popular

import android.content.Context
import app.cache2.ContentRepository
import app.list.PagedSource
import com.talrania.api.model.GameFilteredPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Game
import io.reactivex.Single

class PopularGamesSource(context: Context) : PagedSource<Game>() {

    private val repository = ContentRepository.getInstance(context)
    private val fetcher = repository.popularGames

    override fun getPageLoader(refresh: Boolean, last: Game?, pageSize: Int, timestamp: String?): Single<PagedResponse<Game>> {
        return if(refresh){
            // On a refresh, andThen subscribes to the fetch only after markStoreStale for
            // "popularGames" has completed.
            repository.markStoreStale("popularGames")
                    .andThen(fetcher.fetch(GameFilteredPagedRequest(pageSize, last?.id)))
        } else {
            fetcher.fetch(GameFilteredPagedRequest(pageSize, last?.id))
        }
    }
}
