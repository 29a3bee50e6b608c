/*
 * Shows a user's upvoted posts, caching views looked up by id until the view is destroyed.
 */
package app.userfeed

import android.view.View
import androidx.lifecycle.ViewModelProviders

class UserUpvotesFragment : UserFeedFragment<UserUpvotesViewModel>() {

    private val listViewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun clearViewCache() { listViewCache.clear() }
    override fun getCachedView(viewId: Int): View? {
        var view = listViewCache[viewId]
        // On a miss, findViewById is tried; only non-null results are stored, so absent views are
        // searched again.
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                listViewCache[viewId] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun createViewModel(): UserUpvotesViewModel {
        // Uses the activity's ViewModel store, sharing one instance across that activity.
        return ViewModelProviders.of(requireActivity()).get(UserUpvotesViewModel::class.java)
    }
}
