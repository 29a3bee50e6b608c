package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the list's view model which rows are visible after a scroll or a layout.
 */
object ScrollHelper {

    fun update(recyclerView: RecyclerView, viewModel: BaseListViewModel<*>) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (first != RecyclerView.NO_POSITION && last >= first) {
            viewModel.onRangeChanged(first..last)
        }
    }

    fun updateScroll(recyclerView: RecyclerView, viewModel: BaseListViewModel<*>) = update(recyclerView, viewModel)
}
