/*
 * Loads pages of posts through subclass-defined requests and a store-backed converter, then drops
 * any post recorded locally as deleted. getPageLoader runs the subclass request and then takes one
 * of two paths. On refresh it clears the converter and marks the endpoint stale before fetching;
 * otherwise it reads through get. Each page's records are passed to the post repository. loadPage
 * wraps the base page load and filters its result against the deleted ids from the post DAO.
 */
package app.post.ui

import android.content.Context
import app.cache2.ContentRepository
import app.data.dao.PostDao
import app.list.PagedSource
import com.nytimes.android.external.store3.base.impl.Store as PagedFetcher
import com.talrania.api.model.Indexed
import com.talrania.api.model.Paged
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Post
import com.talrania.db.TalraniaDatabase
import io.reactivex.Completable
import io.reactivex.Single
import post.repository.PostRepository

abstract class PagedPostLoader<R : Paged>(context: Context) : PagedSource<Post>() {

    protected val api: ContentRepository = ContentRepository.getInstance(context)

    private val repository: PostRepository = PostRepository.getInstance(context)

    private val postDao: PostDao = TalraniaDatabase.getDatabase(context).getPostDao()

    protected abstract fun getEndpoint(): String

    protected abstract fun createResultConverter(): PagedFetcher<PagedResponse<Post>, R>

    protected abstract fun createRequest(limit: Int, lastId: Int?, lastUpdate: String?): Single<R>

    /**
     * Clears the converter's cached results only when refreshing, before any request is made.
     */
    private fun clearIfRefresh(refresh: Boolean) {
        if (refresh) {
            createResultConverter().clear()
        }
    }

    override fun getPageLoader(
            refresh: Boolean, lastItem: Post?, limit: Int, lastUpdate: String?
    ): Single<PagedResponse<Post>> {
        // lastId is null when there is no previous item, and it is passed to createRequest as is.
        val lastId = lastItem?.id
        // Wrapping the clear in a Completable defers it until subscription and makes sure it
        // completes before the request starts.
        return Completable.fromAction { clearIfRefresh(refresh) }
                .andThen(createRequest(limit, lastId, lastUpdate))
                .flatMap {
                    // On refresh, marks the cache stale before fetch, which bypasses the cache.
                    // Indexed results are marked by their id, and all others by the whole
                    // endpoint. Without refresh, get may be answered from cached data.
                    if (refresh)
                        (if (it is Indexed<*>) api.markStaleById(getEndpoint(),
                                (it as Indexed<*>).id) else api.markStoreStale(getEndpoint()))
                                .andThen(createResultConverter()
                                        .fetch(it))
                    else
                        createResultConverter().get(it)
                }
                .map {
                    // Hands non-null records to the repository as a side effect and returns the
                    // response unchanged.
                    it.records?.let(repository::updateLivePosts)
                    it
                }
                .doOnError(Throwable::printStackTrace)

    }

    /**
     * Keeps the posts whose ids are absent from the deleted ids, in their original order. For
     * example, posts 1, 2, 3 with deleted ids {2} yield 1, 3.
     */
    override fun loadPage(refresh: Boolean): Single<List<Post>> {
        return super.loadPage(refresh)
                .flatMap { posts ->
                    postDao.getDeletedPostIdsRx()
                            .map {
                                it.run {
                                    val arrayList = ArrayList<Post>()
                                    for (post in posts) {
                                        if (!contains(post.id))
                                            arrayList.add(post)
                                    }
                                    arrayList
                                }
                            }
                            .doOnError(Throwable::printStackTrace)
                }
    }

}
