/*
 * Shows gamer types through the shared DnaItem list, using an activity-scoped view model and
 * passing view mode 0 to every row.
 */
package cydalix

import android.view.View
import androidx.lifecycle.ViewModelProviders

class GamerTypeListFragment : BaseDnaItemListFragment<GamerTypeListViewModel>() {

    private var mode = 0

    override fun getViewMode() : Int = mode

    override fun createViewModel() = ViewModelProviders.of(requireActivity()).get(GamerTypeListViewModel::class.java)

    private val views = mutableMapOf<Int, View?>()

    override fun clearViews() {
        views.clear()
    }

    override fun getCachedView(id: Int): View? {
        // The first lookup for an id stores the found view; later calls return it from the map
        // until clearViews runs.
        return views[id] ?: view?.findViewById<View>(id)?.also { views.put(id, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
