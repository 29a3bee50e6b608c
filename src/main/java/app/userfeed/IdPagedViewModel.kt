/*
 * Keeps one IdPageLoader for the current user and forwards page loads and load-more checks to it.
 */
package app.userfeed

import android.app.Application
import com.talrania.content.post.model.Post
import io.reactivex.Single
sealed class IdPagedViewModel(app: Application) : UserFeedViewModel(app) {
    protected abstract fun createPageLoader(userId: Int): IdPageLoader
    /**
     * Set only in loadUser; calling loadPage or canLoadMore before that throws.
     */
    private lateinit var pageLoader: IdPageLoader

    override fun loadUser(userId: Int) {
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
