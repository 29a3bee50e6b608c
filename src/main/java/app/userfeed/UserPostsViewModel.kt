/*
 * Supplies a loader for a user's posts, drawing pages from the api's userPosts store and reporting
 * the userPosts endpoint.
 */
package app.userfeed

import android.app.Application
import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.livedata.getAppContext
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Post

class UserPostsViewModel(application: Application) : IdPagedViewModel(application) {

    /**
     * Each call builds a fresh loader; IdPagedViewModel calls it from loadUser.
     */
    override fun createPageLoader(userId: Int): IdPageLoader = UserPostsLoader(userId, getAppContext())

    class UserPostsLoader(
        userId: Int,
        context: Context
    ) : IdPageLoader(context, userId) {

        // Taken from api once per loader and returned by createResultConverter.
        private val pages: PagedFetcher<PagedResponse<Post>, IdPagedRequest> = api.userPosts

        override fun createResultConverter() = pages

        override fun getEndpoint(): String = "userPosts"
    }
}
