/*
 * View model for users who upvoted a post: loadUpvotes builds a PostUpvotesLoader for the post and
 * then starts loading through the base class, which pages through loadPage. canLoadMore always
 * returns false, so it never reports further pages.
 */
package app.social

import android.app.Application
import android.content.Context
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import app.list.DataLoader
import app.list.IdPagedLoader
import app.livedata.getAppContext
import app.persona.UserRelationViewModel
import com.talrania.api.model.IdPagedRequest
import com.talrania.api.model.PagedResponse
import com.talrania.user.model.User
import io.reactivex.Single as w_2

/**
 * ViewModel handling flow of users who upvoted a post.
 */
class PostUpvotesViewModel(application: Application) : UserRelationViewModel(application) {
    private var loaded = false

    private lateinit var dataLoader: DataLoader<User>

    override fun loadPage(refresh: Boolean) = dataLoader.loadPage(refresh)

    override fun canLoadMore() = false

    override fun isRefreshAllowed() = loaded

    fun loadUpvotes(postId: Int) {
        // loadPage reads dataLoader, so loadUpvotes must run before any page load, or it throws
        // UninitializedPropertyAccessException.
        dataLoader = PostUpvotesLoader(postId, getAppContext())
        super.onStart()
    }

    class PostUpvotesLoader(private val postId: Int, context: Context) : IdPagedLoader<User>(context, "postUpvotes") {
        private val pageSource = store.postUpvotes

        override fun createPageSource(): PagedFetcher<PagedResponse<User>, IdPagedRequest> = pageSource

        override fun getKeys(): w_2<Int> = w_2.just(postId)
    }
}
