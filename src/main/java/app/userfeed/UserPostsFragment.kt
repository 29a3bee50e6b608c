/*
 * Shows a user's posts, memoizing views looked up by id until the view is destroyed.
 */
package app.userfeed

import android.view.View
import androidx.lifecycle.ViewModelProviders

class UserPostsFragment : UserFeedFragment<UserPostsViewModel>() {

    private val listViewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun clearViewCache() { listViewCache.clear() }
    override fun getCachedView(viewId: Int): View? {
        var view = listViewCache[viewId]
        // A miss falls back to findViewById; null results aren't cached, so later calls retry the
        // lookup.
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

    override fun createViewModel(): UserPostsViewModel {
        // Activity-scoped, so the view model outlives this fragment's view.
        return ViewModelProviders.of(requireActivity()).get(UserPostsViewModel::class.java)
    }
}
