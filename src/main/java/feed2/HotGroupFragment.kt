/*
 * Shows the hot feed in the group persona page. It shares the activity's HotFeedViewModel, reports
 * 1 from getViewPagerPosition2 and caches views by id.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders

class HotGroupFragment : BaseGroupFragment() {

    override fun createViewModel() =
        ViewModelProviders.of(requireActivity()).get(HotFeedViewModel::class.java)

    override fun getViewPagerPosition2() = 1

    private val viewCache = mutableMapOf<Int, View>()

    override fun getCachedView(id: Int): View? {
        viewCache[id]?.let {
            return it
        }
        view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }?.let {
            return it
        }
        return null
    }

    /**
     * Emptying the map after the view is destroyed keeps old views from being returned once a new
     * view is created.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
