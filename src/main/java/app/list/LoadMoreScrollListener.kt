/*
 * Starts the next page load as the user scrolls a linear list near its end. Each real scroll first
 * sets the view model's autoReload to whether item 0 is fully visible, then checks for more pages,
 * then updates ScrollHelper.
 */
package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger2

class LoadMoreScrollListener(
    private val viewModel: BaseListViewModel<*>,
    private val threshold: Int = 5
) : RecyclerView.OnScrollListener() {

    private fun canLoadMore(rv: RecyclerView?): Boolean {
        Logger2.log("====> canLoadMore viewModel.initialized=" + viewModel.initialized)
        // All four must hold: no retry pending, refresh allowed, more pages left and the list near
        // its end; a null RecyclerView gives false.
        return !viewModel.retryState.get() && viewModel.isRefreshAllowed() &&
                viewModel.hasMore() && rv?.run {
            isNearEnd(this)
        } ?: false
    }

    private fun isNearEnd(rv: RecyclerView): Boolean {
        val manager = (rv.layoutManager as? LinearLayoutManager)
        return if (manager != null && rv.adapter != null) {
            val lastPosVisible = manager.findLastVisibleItemPosition()
            // With 40 items and threshold 5, a load starts once position 35 or later is visible.
            lastPosVisible >= (rv.adapter?.itemCount ?: 0) - threshold
        } else false
    }

    private fun updateFirstVisibility(rv: RecyclerView) {
        val manager = (rv.layoutManager as? LinearLayoutManager) ?: return
        viewModel.autoReload = manager.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // onScrolled also runs with zero deltas after layout passes; these calls are ignored.
        if (dx == 0 && dy == 0) return
        updateFirstVisibility(recyclerView)
        checkLoadMore(recyclerView)
        ScrollHelper.update(recyclerView, viewModel)
    }

    fun checkLoadMore(rv: RecyclerView?) {
        Logger2.log("=====> checkLoadMore")
        if (canLoadMore(rv)) {
            Logger2.log("=====> loadNextPage")
            viewModel.startLoad()
        }
    }

    companion object {
    }
}
