/*
 * Profile page at pager position 1. It uses the activity-scoped HotFeedViewModel and caches found
 * views by id, clearing the cache when its view is destroyed.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders

class PersonaProfileFragment : BaseProFragment() {

    override fun getViewPagerPosition2() = 1

    override fun createViewModel(): HotFeedViewModel = ViewModelProviders.of(requireActivity()).get(HotFeedViewModel::class.java)

    val viewCache107 = mutableMapOf<Int, View>()

    override fun clearViewCache() = viewCache107.clear()

    override fun getCachedView(id: Int): View? = viewCache107[id] ?: run {
        view?.findViewById<View>(id)?.also { viewCache107[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
