package app.messages

import android.content.Context
import app.cache2.FeedRequest
import app.list.PagedLoader
import app.preferences.preference
import com.talrania.api.model.PagedResponse
import com.talrania.api.model.ThreadRequest
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Thread
import com.talrania.messages.model.ThreadInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ThreadPagingSource(
    context: Context,
) : PagedLoader<Unit, ThreadRequest, Int, Thread>(context, "threads") {
    var unreadMessage by context.preference("unreadMessage", false, "unread")
    private val fetcher = store.threads
    private val dao = TalraniaDatabase.getDatabase(context).getThreadDao()

    override fun createPageSource() = fetcher
    override fun newKeyRequest(keyProperties: Unit) = FeedRequest("threads")
    override fun createRequest(key: Unit, page: Int?, count: Int) = ThreadRequest(count, page)
    /**
     * There is a single key, so there is one thread list.
     */
    override fun getKeys(): Single<Unit> = Single.just(Unit)

    override fun loadPage(refresh: Boolean) = super.loadPage(refresh).flatMap { threads ->
        dao.fetchArchivedIds(threads.map { it.id }.toIntArray())
            .map { archivedIds ->
                unreadMessage = !threads.all { it.newMessages == false }
                // Hide archived threads and threads without a last message or a second member
                threads.filter { it.id !in archivedIds && it.lastMessage != null && it.members.size >= 2 }
                    .also { filteredThreads ->
                        Completable.fromAction {
                            // This write is fire-and-forget on io. The page is emitted without
                            // waiting for it.
                            dao.insertThreads(filteredThreads.map { ThreadInfo(it.id, it.newMessages == false) })
                        }.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                    }
            }
    }
}
