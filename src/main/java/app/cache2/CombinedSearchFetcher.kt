/*
 * Runs four preview searches for one query string and merges them into a single SearchResults. The
 * searches cover pro, group and game profiles and users.
 */
package app.cache2

import com.nytimes.android.external.store3.base.Fetcher
import io.reactivex.functions.Function4
import com.talrania.api.model.PagedResponse
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Pro
import com.talrania.search.model.SearchResult
import com.talrania.user.model.User
import com.talrania.search.model.SearchResults
import io.reactivex.Single

internal class CombinedSearchFetcher(private val repository: ContentRepository) : Fetcher<SearchResults, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun fetch(key: Any): Single<SearchResults> {
        // zip waits until all four Singles succeed and then emits once. If any of the four fails,
        // the combined Single fails and the other results are dropped.
        return Single.zip<PagedResponse<*>, PagedResponse<*>, PagedResponse<*>, PagedResponse<*>, SearchResults>(
            repository.imageLoader.searchProfilesPreview("pro", key as String),
            repository.imageLoader.searchProfilesPreview("group", key),
            repository.imageLoader.searchProfilesPreview("game", key),
            repository.imageLoader.searchUsersPreview(key),
            object : Function4<PagedResponse<*>, PagedResponse<*>, PagedResponse<*>, PagedResponse<*>, SearchResults> {
                override fun apply(
                    pros: PagedResponse<*>,
                    groups: PagedResponse<*>,
                    games: PagedResponse<*>,
                    users: PagedResponse<*>
                ): SearchResults {
                    // The constructor takes groups first, while zip supplies pros first, so the
                    // arguments are reordered here. The casts are unchecked because of erased
                    // generics, so element types are not verified at this point.
                    return SearchResults(
                        SearchResult(groups as PagedResponse<Group>),
                        SearchResult(pros as PagedResponse<Pro>),
                        SearchResult(games as PagedResponse<Game>),
                        SearchResult(users as PagedResponse<User>)
                    )
                }
            }
        )
    }
}
