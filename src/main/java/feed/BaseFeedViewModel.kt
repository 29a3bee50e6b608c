/*
 * A feed-tab view model that hands all paging to a FeedPagedSource built for its feedType, so page
 * loading, load-more checks and the loader all come from that one source. It also reads the native
 * and banner ad page and format ids from app resources when it is constructed.
 */
package feed

import android.app.Application
import app.list.DataLoader
import app.livedata.appContext
import app.post.ui.PostListViewModel
import com.talrania.R
import com.talrania.content.post.model.Post
import io.reactivex.Single

sealed class BaseFeedViewModel(
    application: Application,
    val feedType: String
) : PostListViewModel(application) {

    private val dataSource = FeedPagedSource(application, feedType)

    private val pagingEnabled = true

    override fun loadPage(refresh: Boolean): Single<List<Post>> = dataSource.loadPage(refresh)

    override fun canLoadMore(): Boolean = dataSource.canLoadMore()

    fun getNativeFormatId(): Int? {
        return nativeHomeFormatId
    }

    fun getNativePageId(): Int? {
        return nativeHomePageId
    }

    /**
     * Read at construction; toInt throws NumberFormatException if the string resource is not a
     * decimal integer.
     */
    private val nativeHomePageId = appContext.getString(R.string.native_home_pageid).toInt()
    private val nativeHomeFormatId = appContext.resources.getInteger(R.integer.native_home_formatid)
    private val bannerHomePageId = appContext.getString(R.string.banner_home_pageid).toInt()
    private val bannerHomeFormatId = appContext.resources.getInteger(R.integer.banner_home_formatid)

    override fun asLoader(): DataLoader<*> = dataSource.asLoader()
}
