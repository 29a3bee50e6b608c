/*
 * The friends tab. It takes FriendsFeedViewModel from the parent fragment's scope, so it shares
 * the instance that FeedFragment reloads, and it keeps its own view-id cache, which is cleared
 * when the view is destroyed.
 */
package feed

import android.view.View
import androidx.lifecycle.ViewModelProviders

class FriendsFeedFragment : BaseFeedFragment() {

    private val viewsById = HashMap<Int, View?>()

    private val feedType = "friends"

    override fun createViewModel(): FriendsFeedViewModel =
        ViewModelProviders.of(requireParentFragment()).get(FriendsFeedViewModel::class.java)

    override fun clearViewCache() {
        viewsById.clear()
    }

    /**
     * A lookup that found no view is retried on the next call, because getOrPut treats a stored
     * null as absent.
     */
    override fun getCachedView(viewId: Int) = viewsById.getOrPut(viewId) { view?.findViewById(viewId) }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
