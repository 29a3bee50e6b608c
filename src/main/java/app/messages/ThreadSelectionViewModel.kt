/*
 * Backs a selectable, paged thread list that has native ads. Pages come from ThreadPagingSource.
 * Tapped threads are toggled in a LiveSet whose size drives selectedCount. The first toggle turns
 * selection mode on and fires selectionChangedEvent. Opening, reading and deleting threads each
 * run one Rx chain that does network and database work on the io scheduler, delivers results on
 * the main thread, and adds its Disposable to the inherited disposables.
 */
package app.messages

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import app.ads2.AdListViewModel
import app.api.ApiClient
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.livedata.LiveDataFactory
import app.livedata.LiveSet
import app.livedata.SingleLiveEvent
import app.livedata.SwitchMapLiveData
import app.livedata.appContext
import app.livedata.fire
import app.livedata.map
import com.talrania.R
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Thread
import com.talrania.messages.model.ThreadInfo
import com.talrania.user.model.User
import io.reactivex.Completable as b_2
import io.reactivex.Observable as h_2
import io.reactivex.disposables.Disposable as c_2

class ThreadSelectionViewModel(application: Application) :
    AdListViewModel<Thread>(application), MessageListener {

    val isSelectionActive: Boolean
        get() = selectionActive
    /**
     * Set to true by the first toggle in onThreadChanged and cleared only by clearSelection, so
     * selectionChangedEvent fires once per selection session.
     */
    private var selectionActive = false
    private val repository = ThreadPagingSource(application)
    private val threadStore = ApiClient.getInstance(application).apiService
    private val storeManager = ContentRepository.getInstance(application)
    private val threadDao = TalraniaDatabase.getDatabase(application).getThreadDao()

    /**
     * Holds the thread objects themselves, so contains and remove rely on Thread equality, while
     * isThreadSelected matches by id.
     */
    private val selectedThreads = LiveSet<Thread>()
    val selectedCount: LiveData<Int> = selectedThreads.map(SelectedCountMapper)

    private val loadOnInit = true
    override val nativeAdEnabled = true
    override val interval: Int = 10
    override val offset: Int = 3
    private val startPage = 1

    /**
     * The resource string is parsed with toInt, so a non-numeric value throws
     * NumberFormatException when the view model is built.
     */
    override val adWidth: Int? = appContext.getString(R.string.native_message_pageid).toInt()
    override val adHeight: Int? =
        appContext.resources.getInteger(R.integer.native_message_formatid)

    // True only when every loaded thread id is present in the stored thread ids
    val adVisibilityState: LiveData<Boolean> =
        SwitchMapLiveData(innerData) { threads -> if (threads.isNullOrEmpty()) LiveDataFactory.create(true) else threadDao.observeArchivedIds(threads.map(Thread::id).toIntArray()).map(ContainsAllIdsCheck(threads)) }

    // The source is loading when it has more pages but cannot load one now.
    override val isLoading: Boolean
        get() = repository.hasMore() && !repository.canLoadMore()

    override fun loadPage(refresh: Boolean) = repository.loadPage(refresh)

    override fun hasMore() = repository.hasMore()

    override fun asLoader() = repository.asLoader()

    override fun compareIds(oldItem: Thread, newItem: Thread): Boolean {
        return false
    }

    /**
     * Toggles the thread in or out of the selection, so a second tap on the same thread removes it
     * again.
     */
    override fun onThreadChanged(thread: Thread) {
        if (selectedThreads.contains(thread)) {
            selectedThreads.remove(thread)
        } else {
            selectedThreads.add(thread)
        }
        if (!selectionActive) {
            selectionActive = true
            selectionChangedEvent.fire()
        }
        clearItems()
    }

    /**
     * Does a linear scan by id, which lets callers that hold only an id check selection without a
     * Thread instance.
     */
    fun isThreadSelected(threadId: Int): Boolean {
        return selectedThreads.any { thread -> thread.id == threadId }
    }

    /**
     * doOnSubscribe emits openThreadEvent as soon as the chain is subscribed, so the UI opens the
     * thread without waiting for the io insert of ThreadInfo(id, true).
     */
    override fun onThreadLoaded(thread: Thread) {
        val onOpenThread: (c_2) -> Unit =
            { openThreadEvent.value = thread }
        val disposable = b_2.fromAction { threadDao.insertThread(ThreadInfo(thread.id, true)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(onOpenThread)
            .subscribe()
        disposable.addTo(disposables)
    }

    /**
     * Invalidates the cached "threads" feed and this thread's "messages" feed first, then deletes
     * the local row. reload2 runs only after both steps complete.
     */
    fun markThreadAsRead(threadId: Int) {
        val disposable = storeManager.invalidateStoreInfos(FeedRequest("threads"), FeedRequest("messages", threadId))
            .andThen(b_2.fromAction { threadDao.deleteThread(threadId) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { reload2() }
        disposable.addTo(disposables)
    }

    override fun onUserUpdated(user: User) {
        userEvent.value = user
    }

    val openThreadEvent = SingleLiveEvent<Thread>()
    val userEvent = SingleLiveEvent<User>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val selectionChangedEvent = SingleLiveEvent<Unit>()
    val deleteDoneEvent = SingleLiveEvent<Unit>()

    fun requestRefresh() {
        refreshEvent.fire()
    }

    /** Whether unread messages are flagged (by a push or the last page): the list reloads when shown. */
    fun hasPendingSelection(): Boolean = repository.unreadMessage

    /** A thread was read or written, or a conversation started: the list reloads from the server. */
    fun reloadAfterResult() = reload2()

    /**
     * Works on a snapshot, so taps made during the request do not change which threads are
     * deleted. Each id gets its own API delete. For example, ids 4 and 9 store ThreadInfo(4, true,
     * true) and ThreadInfo(9, true, true) in one insert. If any delete fails, toList errors:
     * nothing is stored, nothing is removed from innerData, and only a warning is logged.
     */
    fun deleteSelectedThreads() {
        val safeSet = selectedThreads.snapshot()
        val disposable = h_2.fromIterable(safeSet)
            .map(Thread::id)
            .flatMapSingle { threadId: Int ->
                threadStore.deleteDiscussion(threadId)
                    .toSingleDefault(ThreadInfo(threadId, true, true))
            }
            .toList()
            .flatMapCompletable { threadInfos: List<ThreadInfo> -> b_2.fromAction { threadDao.insertThreads(threadInfos) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { innerData.removeAll(safeSet) }
            .subscribe({ deleteDoneEvent.fire() }, { error -> Log.w("ThreadSelectionViewModel", "Deleting threads did not complete", error) })
        disposable.addTo(disposables)
    }

    /**
     * Unlike the first toggle, ending selection fires no event.
     */
    fun clearSelection() {
        selectionActive = false
        selectedThreads.clear()
        clearItems()
    }

    /**
     * Tests whether the stored ids cover every loaded thread. For threads 1 and 2, stored [1, 2,
     * 5] gives true and stored [1] gives false. A null array counts as false.
     */
    private class ContainsAllIdsCheck(private val threads: List<Thread>) :
        (IntArray?) -> Boolean {
        override fun invoke(storedIds: IntArray?): Boolean {
            return storedIds?.let { ids ->
                threads.all { it.id in ids }
            } ?: false
        }
    }

    /**
     * Maps a null set to a count of 0, so selectedCount always emits a number.
     */
    private object SelectedCountMapper : (Set<Thread>?) -> Int {
        override fun invoke(threads: Set<Thread>?) = threads?.size ?: 0
    }
}
