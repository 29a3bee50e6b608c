/*
 * Lists persona media from the activity's GroupProfileViewModel and keeps views looked up by id in
 * a map until the view is destroyed.
 */
package feed2

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.persona2.GroupProfileViewModel

class GroupFeedFragment : PersonaMediaListFragment() {

    override val mediaViewModel: GroupProfileViewModel
        get() {
            return ViewModelProviders.of(requireActivity()).get(GroupProfileViewModel::class.java)
        }

    private val viewCache = mutableMapOf<Int, View>()

    override fun getCachedView(id: Int): View? {
        viewCache[id]?.let {
            return it
        }
        // A view found in the current hierarchy is cached. With no view yet, or an unknown id, the
        // result is null and nothing is cached, so later calls search again.
        view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }?.let {
            return it
        }
        return null
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
