/*
 * Turns a page-by-page backend into a DataLoader: each loadPage call returns a Single of one
 * page's records, keyed by the last record and update marker of the previous page. The paging
 * state lives in lastItem, lastUpdate, hasMore and the error flag. These are updated by side
 * effects when the Single is subscribed and succeeds, so calls must be made one after another.
 * Records whose creator is blocked are dropped only after the paging position is taken.
 */
package app.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.attrs.BlockedUsers
import app.livedata.postOrSetValue
import com.talrania.api.model.Meta
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Persona
import logging.Logger2
import io.reactivex.Single as w_2
import java.util.concurrent.atomic.AtomicBoolean

abstract class PagedSource<T>(
    initialData: List<T> = emptyList(),
    private val pageSize: Int = 20
) : DataLoader<T> {

    private var loading4: Boolean = false

    private var lastItem: T? = null
    private var lastUpdate: String? = null
    val totalCount: LiveData<Int> = MutableLiveData()

    private var initialResponse = PagedResponse<T>(Meta(true), initialData)
    /**
     * True when there is no initial data. Otherwise the first loadPage serves initialData once and
     * flips this flag to true, so later calls fetch from the page loader.
     */
    private var initialLoadPending = AtomicBoolean(initialData.isEmpty())

    private var hasMore = true

    open fun createInitialPage(): w_2<PagedResponse<T>> {
        return w_2.just(initialResponse)
    }

    /**
     * One page after [lastItem] (the first page when null). [fetchPage] and the four-argument [loadPage] are
     * other names of it: a source overrides one of the three.
     */
    open fun getPageLoader(
        reset: Boolean,
        lastItem: T?,
        pageSize: Int,
        lastUpdate: String? = null
    ): w_2<PagedResponse<T>> = loadPage(reset, lastItem, pageSize, lastUpdate)

    open fun fetchPage(refresh: Boolean, lastItem: T?, limit: Int, lastUpdate: String?): w_2<PagedResponse<T>> =
        getPageLoader(refresh, lastItem, limit, lastUpdate)

    open fun loadPage(isInitial: Boolean, pageKey: T?, pageSize: Int, sort: String?): w_2<PagedResponse<T>> =
        fetchPage(isInitial, pageKey, pageSize, sort)

    private fun isNotBlocked(t: T): Boolean {
        Logger2.log("=====> filterBlockedUsers")
        if (BlockedUsers.blockedIds().isEmpty()) return true

        val blockedEntities = BlockedUsers.blockedIds()

        // Items other than posts, comments and personas are always kept.
        val createdById: Int? = when (t) {
            is Post -> t.createdBy?.id
            is Comment -> t.createdBy?.id
            is Persona -> t.createdBy?.id
            else -> return true
        }
        return !blockedEntities.contains(createdById)
    }

    override fun loadPage(reset: Boolean): w_2<List<T>> {
        val baseSingle = if (initialLoadPending.compareAndSet(false, true)) {
            createInitialPage()
        } else {
            // The key is passed explicitly as null on reset, because the reset in doOnSubscribe
            // only runs at subscription, after this call.
            getPageLoader(reset, if (reset) null else lastItem, pageSize, lastUpdate)
        }
        return baseSingle
            // on subscribe: a reset starts paging from the beginning
            .doOnSubscribe {
                if (reset) {
                    lastItem = null
                    lastUpdate = null
                    hasMore = true
                }
            }
            // on success: remember the paging position
            .doOnSuccess { pagedResponse ->
                loading4 = false
                if (lastItem == null) {
                    // Only the first page after a reset reports the total, read from
                    // meta.remaining, with 0 when it is missing. For example, a reset page of 20
                    // records with remaining 55 sets totalCount to 55 and lastItem to the
                    // twentieth record.
                    setTotalCount(pagedResponse.meta?.remaining ?: 0)
                }
                pagedResponse.records?.let { items ->
                    if (items.isNotEmpty()) {
                        lastItem = pagedResponse.records?.last()
                        lastUpdate = pagedResponse.meta?.lastUpDate
                    }
                }
                // Null records give -1 and an empty page gives 0, and both end the paging even
                // when meta says there is more.
                hasMore = (pagedResponse.records?.size ?: -1) > 0 && pagedResponse.meta?.hasMore == true
            }
            // on error
            .doOnError { throwable ->
                throwable.printStackTrace()
                // After a failure, canLoadMore stays false and isLoading stays true until a later
                // load succeeds.
                loading4 = true
            }
            // map the page to its records without blocked users
            .map { pagedResponse ->
                pagedResponse.records?.filter { item ->
                    isNotBlocked(item)
                } ?: emptyList()
            }
    }

    override fun canLoadMore(): Boolean = !loading4 && hasMore

    /** Whether a page is being fetched. */
    fun isLoading(): Boolean = loading4

    protected open fun setTotalCount(value: Int) {
        (totalCount as MutableLiveData<Int>).postOrSetValue(value)
    }
}
