/*
 * Supplies a loader for a user's upvoted posts, drawing pages from the api's userUpvotes store and
 * reporting the userUpvotes endpoint.
 */
package app.userfeed

import android.app.Application
import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.livedata.getAppContext
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.UpPagedRequest
import com.talrania.content.post.model.Post

class UserUpvotesViewModel(application: Application) : UpPagedViewModel(application) {

    /**
     * Called from loadUser, giving each user a fresh loader.
     */
    override fun createPageLoader(userId: Int): UpPageLoader {
        return UserUpvotesLoader(userId, getAppContext())
    }

    class UserUpvotesLoader(
        userId: Int,
        context: Context
    ) : UpPageLoader(context, userId) {

        /**
         * Read from api once per loader; createResultConverter hands back this same store.
         */
        private val pages: PagedFetcher<PagedResponse<Post>, UpPagedRequest> = api.userUpvotes

        override fun createResultConverter() = pages

        override fun getEndpoint(): String = "userUpvotes"
    }
}
