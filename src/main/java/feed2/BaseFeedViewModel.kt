/*
 * Drives a paged post list for one persona feed type. startLoading creates a FeedDataLoader and
 * starts the list. getPageLoader then asks that loader for pages, and buildFooter picks the last
 * row from the load state. Until the model is initialized, page requests return an empty list and
 * raise showLoader, so the footer shows progress instead of the empty view.
 */
package feed2

import android.app.Application
import app.list.Container
import app.list.ItemTypes.create as createContainer
import app.livedata.getAppContext
import app.post.ui.PostListViewModel
import com.talrania.R
import com.talrania.content.post.model.Post
import io.reactivex.Single
import logging.Logger2 as Logger

sealed class BaseFeedViewModel(application: Application, val feedType: String) : PostListViewModel(application) {

    override val isLoadAtStart get() = loadAtStart

    private val loadAtStart = true

    /**
     * getPageLoader sets this to true while it answers with an empty list because the model is not
     * initialized, and to false once it requests real pages.
     */
    private var showLoader: Boolean = false
    private lateinit var dataLoader: FeedDataLoader

    private var personaId: Int = -1

    /**
     * Does nothing before startLoading creates the loader; a changed filter reloads the feed from
     * its first page.
     */
    fun setFiltered(filtered: Boolean) {
        if (!::dataLoader.isInitialized) {
            return
        }
        if (dataLoader.isFiltered != filtered) {
            dataLoader.isFiltered = filtered
            reload2()
        }
    }

    fun startLoading(personaId: Int) {
        Logger.log("====> START  personaId=$personaId")
        initialLoading.set(true)
        this.personaId = personaId
        // A new loader on each call starts with isFiltered false, so a filter chosen before this
        // call does not carry over.
        dataLoader = FeedDataLoader(getAppContext(this),feedType, personaId)

        super.onStart()
    }

    override fun buildFooter(data: List<Post>): Sequence<Container<*>> {
        Logger.log("=======> Feed generateFooters showLoader=$showLoader data.size=${data.size} initialized=${isInitialized()} hasFetchedDataAtLeastOnce=${hasDisposable()} pageLoadedEvent.value=${events.getValue()}")
        Logger.log("=======> Feed generateFooters loadAtStart=$isLoadAtStart globalLoading.get()=${initialLoading.get()} pageLoading.get()=${retryState.get()} cancelPreviousReload=$isLoading lastReload.isDisposed=${disposable?.isDisposed} ")
        // Example: the first real page returns zero posts, so showLoader and initial loading are
        // both false, and with an active disposable the empty data gives the empty view row.
        return if (!showLoader && !isInitialLoading()) {
            if (isInitialized() && !isInitialLoading() && isDisposableActive() && data.isEmpty()) {
                Logger.log("=======> Feed generateFooters sequenceOf(emptyContainer(R.id.empty_view_type))")
                sequenceOf(createContainer(R.id.empty_view_type))
            } else {
                Logger.log("=======> Feed generateFooters super.generateFooters(data)")
                super.buildFooter(data)
            }
        } else {

            // Not started yet or still loading: show the progress footer
            sequenceOf(createContainer(R.id.progress_view_type))
        }
    }

    override fun getPageLoader(refreshAll: Boolean): Single<List<Post>> {
        Logger.log("====> Feed getPageLoader refreshAll=$refreshAll initialized=${isInitialized()} showLoader=$showLoader")
        return if (isInitialized()) {
            showLoader = false

            // When refreshAll is set, or nothing is loaded yet, the loader is asked for the first
            // page; otherwise it fetches the next one.
            dataLoader.loadPage(refreshAll || innerData.isEmpty())
        } else {
            showLoader = true
            Single.just(emptyList())
        }
    }

    override fun hasMore(): Boolean {
        // No further page is offered before initialization, so the list never pages through a
        // loader that has not been created.
        return isInitialized() && dataLoader.canLoadMore()
    }

}
