/*
 * Backs each DnaItem list: the page loader maps the repository's config to a list chosen by the
 * subclass, and the view model keeps the current selection and pushes taps out as one-shot events.
 */
package cydalix

import android.app.Application
import app.cache2.ContentRepository
import app.list.PagedListViewModel
import app.livedata.SingleLiveEvent
import com.talrania.user.model.Config
import com.talrania.user.model.DnaItem

sealed class DnaItemListViewModel(application: Application) : PagedListViewModel<DnaItem>(application), DnaItemActionListener {

    private val configStore = ContentRepository.getInstance(application)

    val selectedItemLiveData = SingleLiveEvent<DnaItem>()

    private var selection: DnaItem? = null

    private var loaded = false

    /**
     * Every write calls the inherited onStart, which is how the fragment's startLoad starts
     * loading.
     */
    var selectedItem: DnaItem?
        get() = selection
        set(value) {
            selection = value
            super.onStart()
        }

    protected abstract fun extractList(config:Config): List<DnaItem>

    override fun isRefreshAllowed() = loaded

    override fun hasMore() = false

    override fun onItemSelected(item: DnaItem) {
        // Stored without the setter, so onStart() is not called here
        selection = item
        selectedItemLiveData.value = item
    }

    /**
     * The refresh flag is ignored; each load maps the config to the subclass's list, and hasMore
     * returning false keeps it to one page.
     */
    override fun getPageLoader(refresh: Boolean) = configStore.config[Unit].map { extractList(it) }
}
