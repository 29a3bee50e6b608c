/*
 * Backs the search history list with the DAO's LiveData of stored searches, mapped once in init
 * into an emptiness flag and into the rows the list shows. Selecting a row calls setQuery, which
 * sends the query as a single event to observers of getQueryLiveData. clearHistory deletes all
 * stored searches on the io scheduler. Paging is off: loadPage2 returns an already disposed
 * Disposable, and hasMore is always false.
 */
package app.searchhistory

import android.app.Application
import androidx.lifecycle.LiveData
import com.talrania.R
import com.talrania.db.TalraniaDatabase
import com.talrania.search.model.SearchElement
import app.data.dao.SearchHistoryDao2 as SearchHistoryDao
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.list.BaseListViewModel
import app.list.Container
import app.list.ItemTypes.create as createContainer
import app.livedata.SingleLiveEvent
import app.livedata.clear
import app.livedata.map

class SearchViewModel(application: Application) : BaseListViewModel<SearchElement>(application),
    SearchActionListener {

    private val searchDao: SearchHistoryDao
    private val allSearches: LiveData<List<SearchElement>?>
    private val isEmptyLiveData: LiveData<Boolean>
    private val queryLiveData: SingleLiveEvent<String> = SingleLiveEvent()
    private val historyItems: LiveData<List<Container<*>>>

    private fun deleteAll(viewModel: SearchViewModel) {
        viewModel.searchDao.deleteAll()
    }

    fun clearHistory() {
        // The delete runs off the main thread, and its subscription is added to the disposables
        // held by the base class.
        val disposable = Completable.fromAction { deleteAll(this) }
            .subscribeOn(Schedulers.io())
            .subscribe()
        disposable.addTo(disposables)
    }

    fun getQueryLiveData(): SingleLiveEvent<String> {
        return queryLiveData
    }

    override fun setQuery(query: String) {
        queryLiveData.setValue(query)
    }

    override val isEmpty: LiveData<Boolean>
        get() = isEmptyLiveData


    override fun onStart() {
        super.onStart()
        events.clear()
    }

    /**
     * Nothing in this class changes this flag, so isLoadAtStart reports false.
     */
    private var loadAtStart = false
    override val items: LiveData<List<Container<*>>>
        get() = historyItems

    override val isLoadAtStart: Boolean get() {
        return loadAtStart
    }

    override fun loadPage2(showSpinner: Boolean): Disposable {
        return Disposables.disposed()
    }

    override fun hasMore(): Boolean {
        return false
    }

    init {
        searchDao = TalraniaDatabase.getDatabase(application).getSearchHistoryDao()
        allSearches = searchDao.getAll()
        // A null list and an empty list both count as empty.
        isEmptyLiveData = allSearches.map { list -> list == null || list.isEmpty() }
        // Item positions start at 0 after the header, so with two searches the rows are header,
        // element 0, element 1. A null list yields only the header row.
        historyItems = allSearches.map { list ->
            // header row followed by one row per stored search
            sequenceOf(
                sequenceOf(createContainer(R.id.history_header_view_type)),
                (list ?: emptyList())
                    .asSequence()
                    .mapIndexed { position, element -> Container(element, position) }
            ).flatten().toList()
        }
    }
}
