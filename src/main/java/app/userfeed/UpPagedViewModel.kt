/*
 * Keeps one UpPageLoader for the current user and forwards page loads and load-more checks to it.
 */
package app.userfeed

import android.app.Application
import com.talrania.content.post.model.Post
import io.reactivex.Single
sealed class UpPagedViewModel(app: Application) : UserFeedViewModel(app) {
    protected abstract fun createPageLoader(userId: Int): UpPageLoader
    private lateinit var pageLoader: UpPageLoader

    override fun loadUser(userId: Int) {
        // Replaced before onStart, so onStart runs with the new user's loader already set.
        pageLoader = createPageLoader(userId)
        super.onStart()
    }

    override fun loadPage(refresh: Boolean): Single<List<Post>> {
        return pageLoader.loadPage(refresh)
    }

    override fun canLoadMore(): Boolean {
        return pageLoader.canLoadMore()
    }
}
