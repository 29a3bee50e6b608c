/*
 * Holds the shared search state: the current query text, a mode string derived from it, and
 * one-shot events for submitted queries and clear requests. applyQuery records the query on the IO
 * scheduler when asked and then fires queryEvent.
 */
package app.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.map
import app.rx.BaseViewModel
import com.talrania.db.TalraniaDatabase
import com.talrania.search.model.SearchElement

class SearchViewModel(application: Application) : BaseViewModel(application) {

    private val searchDao = TalraniaDatabase.getDatabase(application).getSearchHistoryDao()

    val query = MutableLiveData<String>()

    val mode: LiveData<String> = query.map(ModeSelector)

    val queryEvent = SingleLiveEvent<String>()

    val clearEvent = SingleLiveEvent<Unit>()

    fun setQuery(value: String?) {
        query.setValue(value)
    }

    /**
     * Submitting always saves the query to history before firing queryEvent.
     */
    fun submitQuery(value: String?) {
        applyQuery(value)
    }

    fun applyQuery(value: String?, savePost: Boolean = true) {
        if (value == null) {
            return
        }
        // The insert runs asynchronously, so queryEvent can fire before the row is written.
        if (savePost) {
            val d: io.reactivex.disposables.Disposable = io.reactivex.Completable.fromAction { this.insertSearch(value) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe()
            disposables.add(d)
        }
        queryEvent.setValue(value)
    }

    fun emitClear() {
        fire(clearEvent)
    }

    private fun insertSearch(q: String) {
        searchDao.insert(SearchElement(q))
    }

    private object ModeSelector : (String?) -> String {
        override fun invoke(q: String?): String {
            // For example, "abc" maps to history and "abcd" to autocomplete; null also maps to
            // history.
            return if (q == null || q.length < 4) "history" else "autocomplete"
        }
    }

    companion object
}
