/*
 * The hot tab. It takes HotFeedViewModel from the parent fragment's scope, so it shares the
 * instance that FeedFragment reloads, and it keeps its own view-id cache, which is cleared when
 * the view is destroyed.
 */
package feed

import android.view.View
import androidx.lifecycle.ViewModelProviders

class HotFeedFragment : BaseFeedFragment() {

    private val viewsById = HashMap<Int, View?>()

    private val feedType = "hot"

    override fun createViewModel(): HotFeedViewModel =
        ViewModelProviders.of(requireParentFragment()).get(HotFeedViewModel::class.java)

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
