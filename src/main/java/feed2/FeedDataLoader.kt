/*
 * Builds paged persona-feed requests for one feed type. Pages are fetched through api.personaFeed,
 * and the endpoint is named persona_ plus the type, such as persona_hot. Each request reads the
 * current user first, so the country filter follows that user at request time.
 */
package feed2

import android.content.Context
import app.post.ui.PagedPostLoader
import app.user.UserManager
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Post
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import io.reactivex.Single

class FeedDataLoader(context: Context, feedType: String, private val pageSize: Int) :
    PagedPostLoader<PersonaFeedRequest>(context) {

    private val cache: UserManager = UserManager.getInstance(context)
    private val endpoint = "persona_$feedType"

    var isFiltered: Boolean = false

    override fun getEndpoint(): String {
        return endpoint
    }

    private val pageLoader: PagedFetcher<PagedResponse<Post>, PersonaFeedRequest> =
        api.personaFeed(feedType)

    override fun createResultConverter(): PagedFetcher<PagedResponse<Post>, PersonaFeedRequest> {
        return pageLoader
    }

    override fun createRequest(
        nbItems: Int,
        lastLoaded: Int?,
        key: String?
    ): Single<PersonaFeedRequest> {
        return cache.currentUser2.toSingle().map {
            // With isFiltered on, the user's country id limits the feed; when it is off, or the
            // user has no country, null is sent.
            PersonaFeedRequest(pageSize, if (isFiltered) it.country?.id else null, lastLoaded, nbItems)
        }
    }
}
