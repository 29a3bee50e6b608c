/*
 * Holds one persona's media list. loadForPersona records the id, builds a PersonaMediaLoader and
 * starts the list, and pages and hasMore then come from that loader. Until then pages are empty
 * and a flag keeps a progress footer shown.
 */
package feed2

import android.app.Application
import app.list.Container
import app.list.DataLoader
import app.list.ItemTypes.create as emptyContainer
import app.livedata.getAppContext
import app.media.MediaListViewModel
import com.talrania.R
import com.talrania.content.post.model.ViewableMedia
import logging.Logger2
import io.reactivex.Single

class PersonaMediaViewModel(application: Application) : MediaListViewModel(application) {

    val showsFooters = true

    val loadAtStart3 = true

    var personaId = -1
        private set

    private var showLoader = false

    /**
     * Progress takes priority. An empty footer appears only for an initialized, started list that
     * has finished its first load with no items. Every other case uses the base footer.
     */
    protected override fun buildFooter(data: List<ViewableMedia<*>>): Sequence<Container<*>> {
        Logger2.log("=======> Media generateFooters showLoader=$showLoader data.size=${data.size} initialized=${isInitialized()} hasFetchedDataAtLeastOnce=${hasDisposable()} pageLoadedEvent.value=${events.getValue()}")
        Logger2.log("=======> Media generateFooters loadAtStart=$loadAtStart3 globalLoading.get()=${initialLoading.get()} pageLoading.get()=${retryState.get()} cancelPreviousReload=$isLoading lastReload.isDisposed=${disposable?.isDisposed} ")
        return if (showLoader || isInitialLoading()) {
            sequenceOf(emptyContainer(R.id.progress_view_type))
        } else if (isInitialized() && !isInitialLoading() && isDisposableActive() && data.isEmpty()) {
            Logger2.log("=======> Media generateFooters sequenceOf(emptyContainer(R.id.empty_view_type))")
            sequenceOf(emptyContainer(R.id.empty_view_type))
        } else {
            Logger2.log("=======> Media generateFooters super.generateFooters(data)")
            super.buildFooter(data)
        }
    }

    /**
     * Assigned only in loadForPersona; getPageLoader and hasMore read it only when isInitialized()
     * is true.
     */
    private lateinit var dataLoader: DataLoader<ViewableMedia<*>>

    /**
     * An empty innerData forces a full refresh: refreshAll false on an empty list still calls the
     * loader with true.
     */
    override fun getPageLoader(refreshAll: Boolean): Single<List<ViewableMedia<*>>> {
        Logger2.log("====> Media getPageLoader refreshAll=$refreshAll initialized=${isInitialized()} showLoader=$showLoader")
        val single = if (isInitialized()) {
            showLoader = false
            dataLoader.getPageLoader(
                refreshAll || innerData.isEmpty()
            )
        } else {
            showLoader = true
            Single.just(emptyList())
        }
        return single
    }

    override fun hasMore(): Boolean = if (isInitialized()) dataLoader.hasMore() else false

    /**
     * Replaces any previous loader, so calling it for another persona switches the source before
     * the list restarts.
     */
    fun loadForPersona(personaId: Int) {
        this.personaId = personaId
        dataLoader = PersonaMediaLoader(
            getAppContext(),
            personaId = personaId
        )
        super.onStart()
    }

}
