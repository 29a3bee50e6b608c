/*
 * Adapter observer that reacts to inserted rows. It asks the load-more listener whether another
 * page is needed, then updates the scroll position once layout finishes.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView
import app.ext.runAfterLayout
import logging.Logger2

class ScrollObserver(
    private val recyclerView: RecyclerView,
    private val scrollListener: LoadMoreScrollListener,
    private val viewModel: BaseListViewModel<*>
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        Logger2.log("=====> onItemRangeInserted positionStart=$positionStart itemCount=$itemCount")
        scrollListener.checkLoadMore(recyclerView)
        // Deferred until after layout so the inserted rows are measured before the scroll is
        // updated.
        recyclerView.runAfterLayout { ScrollHelper.updateScroll(this, viewModel) }
    }
}
