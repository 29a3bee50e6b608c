/*
 * Shows the search history through BaseListFragment, using a SearchViewModel scoped to the host
 * activity so every screen of that activity shares it. HistoryLayout supplies the screen layout
 * with swipe, empty and error views turned off. HistoryAdapter picks a header or an item layout
 * per view type. Each SearchElement is wrapped in a HistoryItem whose listener is the view model.
 * Views found by id are cached until the view is destroyed.
 */
package app.searchhistory

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.talrania.R
import com.talrania.search.model.SearchElement
import app.attrs.ViewIds
import app.list.BaseListFragment
import app.list.ContainerViewHolder
import app.list.ListSetup

class SearchHistoryFragment : BaseListFragment<SearchElement, SearchViewModel>() {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun createConfig(): ListSetup = HistoryLayout(requireContext())
    override fun createAdapter(): DefaultAdapter = HistoryAdapter()

    override fun createViewModel(): SearchViewModel {
        return ViewModelProviders.of(requireActivity())
            .get(SearchViewModel::class.java)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getCachedView(viewId: Int): View? {
        val view = viewCache[viewId]
        // Only non-null lookups are cached, so an id missing from the layout is searched for again
        // on the next call.
        return view ?: (this.view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it })
    }

    override fun getRecyclerView(): RecyclerView {
        // A null lookup makes this cast throw, so this needs the fragment's view to exist.
        return getCachedView(ViewIds.searchHistoryList) as RecyclerView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache after teardown drops views of the destroyed layout; a recreated view
        // fills it again on demand.
        clearViews()
    }

    inner class HistoryAdapter : DefaultAdapter() {
        override fun getLayoutRes(itemViewType: Int): Int {

            return if (itemViewType == R.id.history_header_view_type) {
                R.layout.header_search_history
            } else {
                R.layout.item_search_history
            }
        }

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            if (holder.itemViewType == R.id.history_header_view_type) {
                // The header row binds the whole view model and config rather than a single
                // element.
                holder.bind(viewModel, config)
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        override fun createItemContent(item: SearchElement, position: Int): HistoryItem {
            // Passing the view model as listener routes a row's submitQuery into
            // SearchViewModel.setQuery.
            return HistoryItem(item, position, viewModel)
        }
    }

    class HistoryLayout(context: Context) : ListSetup(context) {

        private val layoutRes = R.layout.fragment_search_history
        private var hasErrorView = false
        override val isSwipeEnabled = false
        private var hasEmptyView = false
        override fun getLayoutRes(): Int {
            return layoutRes
        }

        override fun hasEmptyView(): Boolean {
            return hasEmptyView
        }

        override fun hasErrorView(): Boolean {
            return hasErrorView
        }
    }
}
